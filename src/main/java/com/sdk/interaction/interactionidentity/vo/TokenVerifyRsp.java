/*
 * Holds the reply code and message of a token check as public fields with bean accessors; respMsg
 * travels alongside the code.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * token校验结果，respCode为"10000"时token有效
 */
public class TokenVerifyRsp {
    public String respCode;
    public String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }
}
