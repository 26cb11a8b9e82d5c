/*
 * Carries the app id and the token to be checked, as public fields with bean getters and setters.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * token校验请求
 */
public class TokenVerifyReq {
    public String appId;
    public String token;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
