/*
 * Holds a password-mode registration request as public strings with getters and setters that pass
 * values through unchanged and unchecked, leaving unset fields null. Its fields are a subset of
 * UpdateReq's, and it shares appId, deviceId, userId, mode, password and seed with AuthReq.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * 密码认证方式注册请求
 */
public class PasswordRegisterReq {
    public String appId;
    public String deviceId;
    public String userId;    //用户统一编码
    /**
     * Free text; no set of allowed values is enforced here.
     */
    public String mode;    //认证方式
    public String password; //密码
    public String seed;   //本次随机数
    public String usrPubKey;   //用户公钥
    /**
     * Nothing here computes or verifies this signature against usrPubKey, so setting one without
     * the other leaves them unrelated.
     */
    public String usrPubKeySign;   //usrPubKey的签名

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMode() {
        return mode;
    }

    public String getPassword() {
        return password;
    }

    public String getSeed() {
        return seed;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsrPubKey() {
        return usrPubKey;
    }

    public String getUsrPubKeySign() {
        return usrPubKeySign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsrPubKey(String usrPubKey) {
        this.usrPubKey = usrPubKey;
    }

    public void setUsrPubKeySign(String usrPubKeySign) {
        this.usrPubKeySign = usrPubKeySign;
    }
}
