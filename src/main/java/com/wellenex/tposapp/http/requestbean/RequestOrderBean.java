/*
 * Carries the parameters of an order request as a serializable bean with seven int fields and two
 * String fields. Each field has a matching getter and setter that store or return the value
 * unchanged. There is no validation and no required order between calls.
 */
package com.wellenex.tposapp.http.requestbean;

import java.io.Serializable;

public class RequestOrderBean implements Serializable {
    /**
     * An int field that is never set reads as 0, so a caller cannot tell an unset value from an
     * explicit 0.
     */
    private int beidui;
    private int buy_number;
    private String contract_no;
    private int fok;
    private int liandong;
    /**
     * price is held as a String, so no number parsing or rounding happens here; price and
     * price_type both stay null until set.
     */
    private String price;
    private String price_type;
    private int trade_path;
    private int trade_type;

    public int getBeidui() {
        return beidui;
    }

    public int getBuy_number() {
        return buy_number;
    }

    public String getContract_no() {
        return contract_no;
    }

    public int getFok() {
        return fok;
    }

    public int getLiandong() {
        return liandong;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_type() {
        return price_type;
    }

    public int getTrade_path() {
        return trade_path;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public void setBeidui(int beidui) {
        this.beidui = beidui;
    }

    public void setBuy_number(int buy_number) {
        this.buy_number = buy_number;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public void setFok(int fok) {
        this.fok = fok;
    }

    public void setLiandong(int liandong) {
        this.liandong = liandong;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setTrade_path(int trade_path) {
        this.trade_path = trade_path;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }
}
