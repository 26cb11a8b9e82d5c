/*
 * Carries seven string values for one card request behind a getter and setter each. It stores them
 * as given, with no parsing or length checks.
 */
package com.wellenex.tposapp.bean.reqbean;

import java.io.Serializable;

public class ReqNoKPayBean  implements Serializable{

    /**
     * No field is transient, so Java serialization writes every value into the serialized form,
     * pin and track2Data included.
     */
    private String orderId;
    private String accNo;
    private String track2Data;
    private String pin;
    private String serialNo;
    /**
     * iccardData and iccardSeqNumber are set separately and are not tied to accNo or track2Data,
     * so either can stay null while the other fields are filled.
     */
    private String iccardData;
    private String iccardSeqNumber;

    public String getOrderId() {
        return orderId;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public String getPin() {
        return pin;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getIccardData() {
        return iccardData;
    }

    public String getIccardSeqNumber() {
        return iccardSeqNumber;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setIccardData(String iccardData) {
        this.iccardData = iccardData;
    }

    public void setIccardSeqNumber(String iccardSeqNumber) {
        this.iccardSeqNumber = iccardSeqNumber;
    }
}
