/*
 * Holds a liveness-check request of three public strings, appId, facePic and seed, read and
 * written through unchecked getters and setters; unset fields stay null.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * 活体检测请求
 */
public class LiveCheckReq {
    public String appId;
    public String facePic;    //人脸图片
    public String seed;   //本次随机数

    public String getAppId() {
        return appId;
    }

    public String getFacePic() {
        return facePic;
    }

    public String getSeed() {
        return seed;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
