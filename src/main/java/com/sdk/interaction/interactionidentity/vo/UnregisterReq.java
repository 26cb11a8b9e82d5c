/*
 * Holds an unregister request of public string fields, each with a getter and setter that pass the
 * value through untouched; unset fields stay null.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * 注销请求
 */
public class UnregisterReq {
    public String appId;
    public String deviceId;
    public String userId;  //用户统一编码
    /**
     * The only image field in this request; no decoding, format or size limit is applied here.
     */
    public String facePic;   //人脸图片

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

    public String getSeed() {
        return seed;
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

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
