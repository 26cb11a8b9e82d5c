/*
 * Holds the fields of one authentication request as public strings, each also reachable through a
 * getter and setter that read or write the same field with no checks or conversion. It carries the
 * same fields as RegisterReq plus password, and nothing here sets defaults, so any field left
 * unassigned stays null.
 */
package com.sdk.interaction.interactionidentity.vo;

public class AuthReq {
    public String appId;    //注册设备提交的appId
    public String deviceId;   //注册设备提交的设备号
    public String userId;    //用户统一编码
    public String mode;    //模式
    public String password; //密码
    public String facePic;  //人脸
    public String idFront;  //身份证正面
    public String idBack;   //身份证反面
    public String reqId;
    /**
     * Kept as text; nothing in this class parses it or checks its range, so any numeric meaning is
     * left to whoever reads it.
     */
    public String threshold;
    public String seed;

    public String getAppId() {
        return appId;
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

    public void setAppId(String appId) {
        this.appId = appId;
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

    /**
     * Stores the value as given, including null or empty; since the field is also public, direct
     * assignment has the same effect.
     */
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
}
