/*
 * Holds the values of one order request behind a getter and setter per field: strings for ids and
 * place names, ints for the amount and two type codes, and doubles for the coordinates. Unlike
 * most beans in this package, it does not implement Serializable.
 */
package com.wellenex.tposapp.bean.reqbean;

/**
 * Some field names use underscores, so getters such as getMerchant_id yield bean property names
 * like merchant_id rather than merchantId.
 */
public class TakeOrderBean {

    /**
     * 特约商户号
     */
    private String merchant_id;
    /**
     * 终端编号
     */
    private String user_id;
    /**
     * 金额
     */
    private int amount;
    /**
     * 订单类型
     */
    private int order_type;
    /**
     * 交易类型
     */
    private int trade_type;
    /**
     * appPackage starts as the app's package name on every new instance, so callers need not set
     * it. setAppPackage replaces that value, and passing null leaves it null.
     */
    private String appPackage = "com.wellenex.tposapp";
    private String province;
    private String city;
    private String district;
    /**
     * merLng and merLat are doubles that read 0.0 until set, so a location that was never supplied
     * looks like the point 0.0, 0.0. MerOpenBean keeps fields of the same names as strings.
     */
    private double merLng;
    private double merLat;

    public int getAmount() {
        return amount;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getMerLat() {
        return merLat;
    }

    public double getMerLng() {
        return merLng;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getProvince() {
        return province;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * amount is an int, so it holds only whole numbers, up to 2,147,483,647, and cannot hold a
     * fraction. Any unit is up to the caller.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMerLat(double merLat) {
        this.merLat = merLat;
    }

    public void setMerLng(double merLng) {
        this.merLng = merLng;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
