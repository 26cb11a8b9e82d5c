/*
 * Holds fifteen values for one record, fourteen strings and the int type, behind one getter and
 * one setter per field, and does nothing else with them. There is no validation, no equality or
 * hashing, and no defaults beyond Java's. Unlike the other beans in this package it does not
 * implement Serializable, so it cannot go through Java object serialization as it stands.
 */
package com.wellenex.tposapp.bean.reqbean;

public class FaceBookBean {
    private String appVersion;
    private String contact;
    private String content;
    private String devicename;
    /**
     * gmtCreated and gmtModified are plain strings that the bean never parses or compares. Their
     * format is whatever the caller sets, and setting one never updates the other.
     */
    private String gmtCreated;
    private String gmtModified;
    private String id;
    private String img;
    private String iotId;
    private String mobileModel;
    private String mobileSystem;
    private String productKey;
    private String replyStatus;
    /**
     * type is the only primitive field. It reads 0 until setType is called, so an unset value
     * cannot be told apart from an explicit 0, while the String fields read null when unset.
     */
    private int type;
    private String userId;

    public String getAppVersion() {
        return appVersion;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIotId() {
        return iotId;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public String getMobileSystem() {
        return mobileSystem;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * The id is stored exactly as given, and nothing rejects null, empty or duplicate ids across
     * instances.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public void setMobileSystem(String mobileSystem) {
        this.mobileSystem = mobileSystem;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
