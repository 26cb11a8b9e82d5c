/*
 * Holds one message record's fields with getter and setter pairs and no logic. Unlike the other
 * beans here it does not implement Serializable, so Java serialization of an instance fails.
 */
package com.wellenex.tposapp.bean;

public class MessageBean {

    private String imageSmall;
    private String sendTime;
    private String topic;
    private String imageBig;
    private String context;
    /**
     * status and type are primitive ints, so a record that never had them set reads 0 for both,
     * indistinguishable from an explicit 0.
     */
    private int status;
    private int type;

    private String extendUrl;
    private String issuedBy;
    private String frequency;
    private String inboxUserId;
    /**
     * counts is a String, not a number, so any arithmetic or comparison on it requires parsing by
     * the caller and a null check.
     */
    private String counts;
    private String id;
    private String issuedTime;

    public String getImageSmall() {
        return imageSmall;
    }

    /**
     * The underscore parameter name has no effect: the value lands in imageSmall, the property
     * that the getter and setter expose.
     */
    public void setImageSmall(String image_small) {
        this.imageSmall = image_small;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getImageBig() {
        return imageBig;
    }

    /**
     * As with setImageSmall, the value is stored in imageBig under the camel-case property name,
     * whatever the parameter is called.
     */
    public void setImageBig(String image_big) {
        this.imageBig = image_big;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getExtendUrl() {
        return extendUrl;
    }

    public void setExtendUrl(String extendUrl) {
        this.extendUrl = extendUrl;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public void setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getInboxUserId() {
        return inboxUserId;
    }

    public void setInboxUserId(String inboxUserId) {
        this.inboxUserId = inboxUserId;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * issuedTime and sendTime are separate Strings with no parsing; setting one never updates the
     * other.
     */
    public String getIssuedTime() {
        return issuedTime;
    }

    public void setIssuedTime(String issuedTime) {
        this.issuedTime = issuedTime;
    }
}
