/*
 * A plain request envelope with public fields and matching bean accessors for JSON mapping;
 * version travels beside the signed message.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * 签名请求：msg为请求对象的JSON，sign为其签名
 */
public class BaseReq {
    public String sign;
    public String msg;
    public String version;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
