/*
 * Constants for permission request codes and for reaching the eID service: host, port, fixed id,
 * key number and how many times to read the card.
 */
package com.unionpay.fasteid.constant;

public class IdCardConstants {

	public static final class PermReqCode {

		/** 统一管理权限请求状态码 */
		public static final int EID_MULTIPLE_PERMS = 101;
	}

	/***
	 * eID服务连接参数
	 * */
	public static final class Config {
		public static final int EID_PORT = 9989;
		public static final String EID_IP = "idocrap.eidlink.com";
		public static final String EID_CID = "YOUR_EID_CID"; // 此处为固定参数
		/**
		 * Not final, unlike its neighbours, so code elsewhere can change it at run time.
		 */
		public static int keynum = 52302;
		public static final int EID_READ_TIMES = 3; // 读卡次数
	}

	/***
	 * 权限请求码
	 */
	public static final int INIT_PERMISSION_REQUEST = 100;

}
