/*
 * Carries the outcome of a trade as a numeric status, a textual status, a message, an id, an
 * amount and a boolean flag. The class is Serializable, and every accessor simply stores or
 * returns a field.
 */
package com.wellenex.tposapp.bean.minbean;

import java.io.Serializable;

public class TradeResultBean implements Serializable {
    /**
     * status, an int, and tradeStatus, a String, are separate fields; setting one does not update
     * the other.
     */
    private int status;
    private String tradeId;
    private String tradeStatus;
    private String tradeMsg;
    private String tradeAmount;
    // 是否是银联交易
    private boolean isUnionTrade;
    public int getStatus() {
        return status;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getTradeMsg() {
        return tradeMsg;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public boolean isUnionTrade() {
        return isUnionTrade;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeMsg(String tradeMsg) {
        this.tradeMsg = tradeMsg;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    /**
     * The flag's accessors are isUnionTrade and setUnionTrade, so bean introspection names the
     * property unionTrade; the flag is false until set.
     */
    public void setUnionTrade(boolean unionTrade) {
        isUnionTrade = unionTrade;
    }
}
