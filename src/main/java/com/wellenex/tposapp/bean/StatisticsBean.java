/*
 * Holds a transaction summary as twelve String fields, an amount and a count for each of three
 * operations on two channels, card and QR code. Values go in through setters and come back out
 * through getters, with no logic in between. Nothing is parsed or validated, so amounts and counts
 * are in whatever text format the caller stores. Every field stays null until its setter is
 * called.
 */
package com.wellenex.tposapp.bean;

/**
 * Each amount and its count are set separately, so the bean does not keep a pair consistent; a
 * count can be set while its amount stays null.
 */
public class StatisticsBean {
    private String cardConsume_amount;//刷卡消费总额

    private String cardConsume_count;//刷卡消费总笔数

    private String cardRefund_amount;//刷卡退货总额
    private String cardRefund_count;//刷卡退货总笔数

    private String cardUndo_amount;//刷卡撤销总额
    /**
     * The accessors for this field are getCcardUndo_count and setCcardUndo_count, matching the
     * field name letter for letter; property-based tools take the name from the accessors, so
     * renaming either side changes the exposed property.
     */
    private String ccardUndo_count;//刷卡撤销总笔数

    private String qrcodeConsume_amount;//扫码消费总额
    private String qrcodeConsume_count;//扫码消费总笔数

    private String qrcodeRefund_amount;//扫码退货总额
    private String qrcodeRefund_count;//扫码退货总笔数

    private String qrcodeUndo_amount;//扫码撤销总额
    private String qrcodeUndo_count;//扫码撤销总笔数

    public String getCardConsume_amount() {
        return cardConsume_amount;
    }

    public String getCardConsume_count() {
        return cardConsume_count;
    }

    public String getCardRefund_amount() {
        return cardRefund_amount;
    }

    public String getCardRefund_count() {
        return cardRefund_count;
    }

    public String getCardUndo_amount() {
        return cardUndo_amount;
    }

    public String getCcardUndo_count() {
        return ccardUndo_count;
    }

    public String getQrcodeConsume_amount() {
        return qrcodeConsume_amount;
    }

    public String getQrcodeConsume_count() {
        return qrcodeConsume_count;
    }

    public String getQrcodeRefund_amount() {
        return qrcodeRefund_amount;
    }

    public String getQrcodeRefund_count() {
        return qrcodeRefund_count;
    }

    public String getQrcodeUndo_amount() {
        return qrcodeUndo_amount;
    }

    public String getQrcodeUndo_count() {
        return qrcodeUndo_count;
    }

    /**
     * Every setter here stores the reference as given, with no trimming, parsing or null check.
     */
    public void setCardConsume_amount(String cardConsume_amount) {
        this.cardConsume_amount = cardConsume_amount;
    }

    public void setCardConsume_count(String cardConsume_count) {
        this.cardConsume_count = cardConsume_count;
    }

    public void setCardRefund_amount(String cardRefund_amount) {
        this.cardRefund_amount = cardRefund_amount;
    }

    public void setCardRefund_count(String cardRefund_count) {
        this.cardRefund_count = cardRefund_count;
    }

    public void setCardUndo_amount(String cardUndo_amount) {
        this.cardUndo_amount = cardUndo_amount;
    }

    public void setCcardUndo_count(String ccardUndo_count) {
        this.ccardUndo_count = ccardUndo_count;
    }

    public void setQrcodeConsume_amount(String qrcodeConsume_amount) {
        this.qrcodeConsume_amount = qrcodeConsume_amount;
    }

    public void setQrcodeConsume_count(String qrcodeConsume_count) {
        this.qrcodeConsume_count = qrcodeConsume_count;
    }

    public void setQrcodeRefund_amount(String qrcodeRefund_amount) {
        this.qrcodeRefund_amount = qrcodeRefund_amount;
    }

    public void setQrcodeRefund_count(String qrcodeRefund_count) {
        this.qrcodeRefund_count = qrcodeRefund_count;
    }

    public void setQrcodeUndo_amount(String qrcodeUndo_amount) {
        this.qrcodeUndo_amount = qrcodeUndo_amount;
    }

    public void setQrcodeUndo_count(String qrcodeUndo_count) {
        this.qrcodeUndo_count = qrcodeUndo_count;
    }
}
