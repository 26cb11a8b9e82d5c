/*
 * Holds eight strings for one request behind plain getters and setters. It implements Serializable
 * and neither validates nor converts any value.
 */
package com.wellenex.tposapp.bean.reqbean;

import java.io.Serializable;

// 生成交易流水的请求参数类
public class ReqTradeBean  implements Serializable{

    private String merId;
    private String orderId;
    /**
     * txnTime is a string with no parsing, so its format is decided entirely by the caller.
     */
    private String txnTime;
    /**
     * txnAmt and amountBal are text rather than numbers, so the bean does no arithmetic, rounding
     * or range check. A value such as "000100" or "1.00" is kept exactly as set, and
     * TakeOrderBean's int amount needs an explicit conversion before it can fill txnAmt.
     */
    private String txnAmt;
    private String currencyCode;
    private String reserve;
    private String amountBal;
    private String userId;

    public String getMerId() {
        return merId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getReserve() {
        return reserve;
    }

    public String getAmountBal() {
        return amountBal;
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

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setAmountBal(String amountBal) {
        this.amountBal = amountBal;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
