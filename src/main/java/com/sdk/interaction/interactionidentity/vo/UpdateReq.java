/*
 * Holds a user-information refresh request as public strings with plain getters and setters that
 * do no validation and leave unset fields null. Its fields cover every field of AuthReq,
 * RegisterReq and PasswordRegisterReq, plus command, so one instance can carry password, face,
 * ID-card and public-key data at once; this class does not enforce which of them go together.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * 用户信息刷新
 */
public class UpdateReq {
    public String appId;
    public String deviceId;
    public String userId;    //用户统一编码
    /**
     * Free-form text; no allowed values are listed or checked in this class, so callers decide
     * what it holds.
     */
    public String command;
    /**
     * Independent of command here; nothing ties the two together or checks their combination.
     */
    public String mode;    //模式
    public String password; //密码
    public String facePic;  //人像识别
    public String idFront;   //身份证正面
    public String idBack;   //身份证反面
    public String reqId;
    public String threshold;
    public String seed;   //本次随机数
    public String usrPubKey;   //用户公钥
    /**
     * Not derived from or verified against usrPubKey in this class, so keeping the pair consistent
     * is up to the caller.
     */
    public String usrPubKeySign;   //usrPubKey的签名

    public String getAppId() {
        return appId;
    }

    public String getCommand() {
        return command;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFacePic() {
        return facePic;
    }

    public String getIdBack() {
        return idBack;
    }

    public String getIdFront() {
        return idFront;
    }

    public String getMode() {
        return mode;
    }

    public String getPassword() {
        return password;
    }

    public String getReqId() {
        return reqId;
    }

    public String getSeed() {
        return seed;
    }

    public String getThreshold() {
        return threshold;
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

    /**
     * Overwrites any earlier value, null included.
     */
    public void setCommand(String command) {
        this.command = command;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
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
