/*
 * Holds eight String values, each with a getter and setter and no logic: the identifiers and time
 * of an order, the orig-prefixed identifiers and time of another, an amount and a user id.
 */
package com.wellenex.tposapp.bean.minbean;

public class TradeCardCancelBean {
    private String merId;
    private String orderId;
    /**
     * The orig fields are set independently of orderId and txnTime; nothing copies one set into
     * the other or checks them against each other.
     */
    private String origOrderId;
    private String origQryId;
    private String origTxnTime;
    /**
     * txnAmt here is a String, while TradeBean stores txnAmt as an int, so moving a value between
     * them needs an explicit conversion.
     */
    private String txnAmt;
    private String txnTime;
    private String userId;

    public String getMerId() {
        return merId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrigOrderId() {
        return origOrderId;
    }

    public String getOrigQryId() {
        return origQryId;
    }

    public String getOrigTxnTime() {
        return origTxnTime;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrigOrderId(String origOrderId) {
        this.origOrderId = origOrderId;
    }

    public void setOrigQryId(String origQryId) {
        this.origQryId = origQryId;
    }

    public void setOrigTxnTime(String origTxnTime) {
        this.origTxnTime = origTxnTime;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
