/*
 * Holds the device-registration request fields as public strings, each with a getter and setter
 * that pass the value through unchanged; no field is validated or given a default, so unset ones
 * stay null.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * 初始化请求   注册设备
 */
public class InitReq {
    public String appId;    //注册设备提交的appId
    public String deviceId;   //注册设备提交的设备号
    public String brhId;
    public String deviceModel;   //设备型号
    public String devicePubKey;   //设备公钥
    /**
     * Only stored here as text; this class neither generates nor checks it, so its format and
     * length are set by whatever builds and consumes the request.
     */
    public String ivParam;   //偏移向量
    public String seed;   //本次随机数

    public String getAppId() {
        return appId;
    }

    public String getBrhId() {
        return brhId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDevicePubKey() {
        return devicePubKey;
    }

    public String getIvParam() {
        return ivParam;
    }

    public String getSeed() {
        return seed;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBrhId(String brhId) {
        this.brhId = brhId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDevicePubKey(String devicePubKey) {
        this.devicePubKey = devicePubKey;
    }

    public void setIvParam(String ivParam) {
        this.ivParam = ivParam;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
