/*
 * Carries one trade record as forty-nine private fields, each with a plain getter and setter.
 * Eleven fields are int and the other thirty-eight are String. No accessor converts or checks
 * anything, so whatever is set is returned unchanged. Because the class implements Serializable, a
 * whole record can be written and read with Java serialization.
 */
package com.wellenex.tposapp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives the serialization version from the class
 * shape; adding, removing or retyping a field changes it, and bytes written before such a change
 * then fail to deserialize with InvalidClassException.
 */
public class TradeBean implements Serializable {

    private String id;
    private String bizType;
    private String accessType;
    private String reqReserved;
    private String reserved;
    private String queryId;
    private String merId;
    private String userSigned;
    private String payCardType;
    private String payType;
    private String payCardNo;
    private String payCardIssueName;
    private String respCode;
    private String respMsg;
    /**
     * settleAmt is separate from settleAmount further down; each has its own getter and setter,
     * and setting one leaves the other untouched.
     */
    private int settleAmt;
    private String cardTransData;
    private String settleCurrencyCode;
    /**
     * Dates and times here, such as settleDate, traceTime and txnTime, are Strings stored in
     * whatever format the caller passes; nothing in the class parses or orders them.
     */
    private String settleDate;
    private String traceTime;
    private String exchangeDate;
    /**
     * exchangeRate is an int, so it holds whole numbers only; a value such as 6.5 cannot be stored
     * without the caller converting it first.
     */
    private int exchangeRate;
    private String currencyCode;
    private String accNo;
    private String bindId;
    private String orderId;
    /**
     * paidAmount and paidFee are independent ints; nothing derives one from the other or from
     * txnAmt.
     */
    private int paidAmount;
    private int paidFee;
    private String paidOrderid;
    private String paidRetcode;
    /**
     * The int status and type fields start at 0 on a new instance, so a fresh bean reads 0 for
     * each of them until a setter runs, and that looks the same as an explicitly set 0.
     */
    private int paidStatus;
    private String paidTime;
    private int paidType;
    private int checkedStatus;
    private int settleStatus;
    private String paidMerchid;
    private String payMerid;
    private String checkedTime;
    private String settleOrderno;
    private int settleAmount;
    private String paidRetmessage;
    private String settleTime;
    /**
     * source is a plain int code; the class defines no constants for its values.
     */
    private int source;
    private String traceNo;
    private String txnSubType;
    private String txnTime;
    private String txnType;
    /**
     * txnAmt is an int and is limited to 2,147,483,647; a larger value has to be rejected or
     * narrowed before setTxnAmt, because the int parameter cannot carry it.
     */
    private int txnAmt;
    private String txnMethod;
    private String acqInsCode;

    public String getAccNo() {
        return accNo;
    }

    public String getAccessType() {
        return accessType;
    }

    public String getAcqInsCode() {
        return acqInsCode;
    }

    public String getBindId() {
        return bindId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCardTransData() {
        return cardTransData;
    }

    public int getCheckedStatus() {
        return checkedStatus;
    }

    public String getCheckedTime() {
        return checkedTime;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public String getId() {
        return id;
    }

    public String getMerId() {
        return merId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaidAmount() {
        return paidAmount;
    }

    public int getPaidFee() {
        return paidFee;
    }

    public String getPaidMerchid() {
        return paidMerchid;
    }

    public String getPaidOrderid() {
        return paidOrderid;
    }

    public String getPaidRetcode() {
        return paidRetcode;
    }

    public String getPaidRetmessage() {
        return paidRetmessage;
    }

    public int getPaidStatus() {
        return paidStatus;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public int getPaidType() {
        return paidType;
    }

    public String getPayCardIssueName() {
        return payCardIssueName;
    }

    public String getPayCardNo() {
        return payCardNo;
    }

    public String getPayCardType() {
        return payCardType;
    }

    public String getPayMerid() {
        return payMerid;
    }

    public String getPayType() {
        return payType;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getReqReserved() {
        return reqReserved;
    }

    public String getReserved() {
        return reserved;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    /**
     * getSettleAmount and getSettleAmt below return two different fields, so read the one that
     * matches the setter the data went into.
     */
    public int getSettleAmount() {
        return settleAmount;
    }

    public int getSettleAmt() {
        return settleAmt;
    }

    public String getSettleCurrencyCode() {
        return settleCurrencyCode;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public String getSettleOrderno() {
        return settleOrderno;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public int getSource() {
        return source;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTraceTime() {
        return traceTime;
    }

    public int getTxnAmt() {
        return txnAmt;
    }

    public String getTxnMethod() {
        return txnMethod;
    }

    public String getTxnSubType() {
        return txnSubType;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getUserSigned() {
        return userSigned;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setAcqInsCode(String acqInsCode) {
        this.acqInsCode = acqInsCode;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCardTransData(String cardTransData) {
        this.cardTransData = cardTransData;
    }

    public void setCheckedStatus(int checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public void setCheckedTime(String checkedTime) {
        this.checkedTime = checkedTime;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setExchangeDate(String exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * id is a plain String and the class overrides neither equals nor hashCode, so two beans with
     * the same id are still different objects in sets and maps.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Takes an int, so a String or decimal amount from a response has to be converted by the
     * caller; a value past the int range cannot be passed at all.
     */
    public void setPaidAmount(int paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPaidFee(int paidFee) {
        this.paidFee = paidFee;
    }

    public void setPaidMerchid(String paidMerchid) {
        this.paidMerchid = paidMerchid;
    }

    public void setPaidOrderid(String paidOrderid) {
        this.paidOrderid = paidOrderid;
    }

    public void setPaidRetcode(String paidRetcode) {
        this.paidRetcode = paidRetcode;
    }

    public void setPaidRetmessage(String paidRetmessage) {
        this.paidRetmessage = paidRetmessage;
    }

    public void setPaidStatus(int paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public void setPaidType(int paidType) {
        this.paidType = paidType;
    }

    public void setPayCardIssueName(String payCardIssueName) {
        this.payCardIssueName = payCardIssueName;
    }

    /**
     * The card number is stored as the full String passed in; the bean does no masking, so
     * whatever is set is what getPayCardNo and serialization return.
     */
    public void setPayCardNo(String payCardNo) {
        this.payCardNo = payCardNo;
    }

    public void setPayCardType(String payCardType) {
        this.payCardType = payCardType;
    }

    public void setPayMerid(String payMerid) {
        this.payMerid = payMerid;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public void setReqReserved(String reqReserved) {
        this.reqReserved = reqReserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    /**
     * Writes only settleAmount; settleAmt keeps its own value.
     */
    public void setSettleAmount(int settleAmount) {
        this.settleAmount = settleAmount;
    }

    public void setSettleAmt(int settleAmt) {
        this.settleAmt = settleAmt;
    }

    public void setSettleCurrencyCode(String settleCurrencyCode) {
        this.settleCurrencyCode = settleCurrencyCode;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public void setSettleOrderno(String settleOrderno) {
        this.settleOrderno = settleOrderno;
    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTraceTime(String traceTime) {
        this.traceTime = traceTime;
    }

    public void setTxnAmt(int txnAmt) {
        this.txnAmt = txnAmt;
    }

    public void setTxnMethod(String txnMethod) {
        this.txnMethod = txnMethod;
    }

    public void setTxnSubType(String txnSubType) {
        this.txnSubType = txnSubType;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    /**
     * Like every setter here, this stores the argument as given, null included, and does no
     * validation.
     */
    public void setUserSigned(String userSigned) {
        this.userSigned = userSigned;
    }
}
