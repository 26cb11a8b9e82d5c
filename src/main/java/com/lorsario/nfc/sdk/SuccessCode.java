/*
 * Success outcomes with a numeric code and message; processCard uses SUCCESS_VERIFY_CARD and
 * onActivityResult uses SUCCESS_BUILD_PARAMS.
 */
package com.lorsario.nfc.sdk;

public enum SuccessCode {
	SUCCESS_VERIFY_CARD(0x2001, "校验卡数据成功"), 
	SUCCESS_BUILD_PARAMS(0x2002, "构建数据成功"), 
	SUCCESS_BUILD_WATER(0x2003, "构建流水号成功");
	private int code;
	private String message;

	SuccessCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
