/*
 * Bundles eight String values, among them an account number, phone numbers, an identity number and
 * a code. It is a plain holder with a getter and setter for each field and no checks.
 */
package com.wellenex.tposapp.bean.minbean;

/**
 * Unlike AddBean and TradeBean, this class does not implement Serializable, so passing it through
 * Java serialization throws NotSerializableException.
 */
public class AuthorBean {

    private String accNo;
    private String bankTel;
    private String code;
    private String id_number;
    private String message_id;
    private String name;
    private String order_id;
    private String telephone;

    public String getAccNo() {
        return accNo;
    }

    public String getBankTel() {
        return bankTel;
    }

    public String getCode() {
        return code;
    }

    public String getId_number() {
        return id_number;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getName() {
        return name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setBankTel(String bankTel) {
        this.bankTel = bankTel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Accessor names mirror the underscored field names, such as setId_number and setOrder_id;
     * rename a field and its accessors together so that field-based and accessor-based mapping
     * stay in agreement.
     */
    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
