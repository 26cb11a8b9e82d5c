/*
 * Holds a face-registration request as public strings, each with a getter and setter that read or
 * write the field directly without checks. It has the same fields as AuthReq minus password, and
 * every field a caller does not set remains null.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * 人脸登记请求
 */
public class RegisterReq {
    public String appId;
    public String deviceId;
    public String userId;    //用户统一编码
    public String mode;    //模式
    public String facePic;  //人像识别
    public String idFront;   //身份证正面
    public String idBack;   //身份证反面
    /**
     * Stored and returned as given; this class does not generate, deduplicate or check it.
     */
    public String reqId;
    /**
     * Kept as a string, not a number; no parsing or range check happens here.
     */
    public String threshold;
    public String seed;   //本次随机数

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

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    /**
     * Takes any string, including empty or non-numeric, and overwrites the previous value.
     */
    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
