/*
 * Holds five strings for one request behind a getter and setter each, with no checks. It
 * implements Serializable without a declared serialVersionUID, so changing its fields changes the
 * derived serial form.
 */
package com.wellenex.tposapp.bean.reqbean;

import java.io.Serializable;

public class ReqBindDeviceBean  implements Serializable{

    private String userId;
    /**
     * smsId and smsCode are stored independently, and the bean does not match a code to its id.
     */
    private String smsId;
    private String smsCode;
    private String acqInsCode;
    private String merId;

    public String getUserId() {
        return userId;
    }

    public String getSmsId() {
        return smsId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getAcqInsCode() {
        return acqInsCode;
    }

    public String getMerId() {
        return merId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setAcqInsCode(String acqInsCode) {
        this.acqInsCode = acqInsCode;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

}
