/*
 * Holds the outcome of a card read request (error code, request id, front and back side values,
 * swipe status and message) behind plain accessors, together with device details. The device
 * getters ignore their same-named fields and read android.os.Build on each call, so they report
 * the running device and have no setters.
 */
package com.unionpay.fasteid.vo;

import android.os.Build;

public class EquipmentInformation {

    public int erryCode;//错误类型
    public String equipment_name;//设备名称
    public String equipment_type;//设备型号
    public String deviceManufacture;//设备厂商
    public String deviceAndroidVersion;//安卓版本
    public String deviceAndroidSdk;//安卓SDK
    public String reqId;//请求id
    public String positive;//正面
    public String the_other_side;//反面
    public int cardSwipingStatus;//刷卡状态
    public String resMsg;//请求msg

    public int getCardSwipingStatus() {
        return cardSwipingStatus;
    }

    public void setCardSwipingStatus(int cardSwipingStatus) {
        this.cardSwipingStatus = cardSwipingStatus;
    }

    /**
     * Returns Build.VERSION.SDK, the SDK level as a string, and never the deviceAndroidSdk field.
     */
    public String getDeviceAndroidSdk() {
        return android.os.Build.VERSION.SDK;
    }

    public String getDeviceAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getDeviceManufacture() {
        return android.os.Build.MANUFACTURER;
    }

    public int getErryCode() {
        return erryCode;
    }

    public void setErryCode(int erryCode) {
        this.erryCode = erryCode;
    }

    /**
     * Name and type come from Build.BRAND and Build.MODEL, so assigning equipment_name or
     * equipment_type changes neither getter's result.
     */
    public String getEquipment_name() {
        return android.os.Build.BRAND;
    }

    public String getEquipment_type() {
        return android.os.Build.MODEL;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getPositive() {
        return positive;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public String getThe_other_side() {
        return the_other_side;
    }

    public void setThe_other_side(String the_other_side) {
        this.the_other_side = the_other_side;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

}
