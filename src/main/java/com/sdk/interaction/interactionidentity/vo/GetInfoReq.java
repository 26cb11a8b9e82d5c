/*
 * Holds a user-information request as public strings whose getters and setters read and write them
 * directly, unchecked, leaving unset fields null.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * 获取用户信息
 */
public class GetInfoReq {
    public String appId;
    public String deviceId;
    public String userId;  //用户统一编码

    public String seed;   //本次随机数

    /**
     * Named userPubKey here but usrPubKey in PasswordRegisterReq and UpdateReq, so anything
     * matching these classes by field or property name must use each class's own spelling.
     */
    public String userPubKey;   //用户公钥

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSeed() {
        return seed;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPubKey() {
        return userPubKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPubKey(String userPubKey) {
        this.userPubKey = userPubKey;
    }
}
