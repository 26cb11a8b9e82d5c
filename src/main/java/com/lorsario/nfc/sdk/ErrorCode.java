/*
 * Error outcomes, each pairing a numeric code with a default message; callers pass their own
 * message text separately.
 */
package com.lorsario.nfc.sdk;

public enum ErrorCode {
	ERROR_CANCEL(0x1000, "用户取消操作"), 
	ERROR_READ_CARD(0x1001, "读卡失败"), 
	ERROR_CARD_DATA(0x1002, "卡数据错误"), 
	ERROR_ORDER(0x1003, "操作顺序错误"), 
	ERROR_GENERAL(0x1004, "数据异常");

	private int code;
	private String message;

	ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
