/*
 * Holds the signed-in user's account data as a plain Serializable bean of string fields with
 * getters and setters. ModifyTradePswActivity reads username and merId for its requests.
 * MyQrCodeActivity reads referralCode to draw its QR code.
 */
package com.wellenex.tposapp.bean;

import java.io.Serializable;

/**
 * The logged-in user, as the login reply's loginSysUserVo gives it plus the session's token.
 */
public class User implements Serializable {

    /**
     * Every field is a String and stays null until it is set, and callers such as MyQrCodeActivity
     * test for empty before using a value.
     */
    private String id;
    private String username;
    private String authToken;
    /**
     * merId is sent with the trade password change as the merchant the password belongs to.
     */
    private String merId;
    private String platCode;
    /**
     * referralCode is the text encoded in the user's QR code and is empty until it is saved.
     */
    private String referralCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
