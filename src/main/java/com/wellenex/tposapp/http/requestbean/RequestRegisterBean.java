/*
 * Carries the five string values of a register request; each getter and setter passes its value
 * through unchanged, with no checks.
 */
package com.wellenex.tposapp.http.requestbean;

/**
 * Body of the register request.
 */
public class RequestRegisterBean {

    /**
     * Each field starts as null and stays null until its setter runs.
     */
    private String message_id;
    private String code;
    private String phone;
    private String password;
    private String username;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
