/*
 * Holds four string values for a bank card request, bankCard, bankId, branch and telphone. Each is
 * written and read through a plain setter and getter, with no checking or conversion.
 */
package com.wellenex.tposapp.http.requestbean;

import java.io.Serializable;

public class RequestBankCard implements Serializable{

    /**
     * All four fields stay null until their setter is called.
     */
    private String bankCard;
    private String bankId;
    private String branch;
    private String telphone;

    public String getBankCard() {
        return bankCard;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBranch() {
        return branch;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
