/*
 * Holds one bank record as Strings: address, codes, names, contact details, and the city and
 * province it belongs to. Each field has a plain getter and setter. Values are kept exactly as
 * set, getters return null for anything never set, and no field is derived from another.
 */
package com.wellenex.tposapp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before that change can no longer be read
 * back.
 */
public class BankNumBean implements Serializable {
    /**
     * bankAddress : 国际城人民政府
     * bankCode : 09013010
     * bankFullName : 渤海银行
     * bankName : 渤海银行
     * cityId : E6A5EA09E63870C6E050300708395A36
     * cityName : 上饶市
     * contactNumber : 123
     * id : 18DEF0F62CE75EED047775D7F03FE0D7
     * lhhno : 09013010
     * postCode : 12345
     * privinceId : 0166B0283B7BB1CE4EAD0E5E03226C56
     * privinceName : 福建省
     */

    private String bankAddress;
    private String bankCode;
    private String bankFullName;
    private String bankName;
    private String cityId;
    private String cityName;
    private String contactNumber;
    private String id;
    /**
     * lhhno is separate from bankCode. Each setter writes only its own field, so filling one never
     * fills the other.
     */
    private String lhhno;
    private String postCode;
    /**
     * City and province IDs and names are stored in pairs but never kept in step. Setting an ID
     * does not look up or change the matching name.
     */
    private String privinceId;
    private String privinceName;

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankFullName() {
        return bankFullName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getId() {
        return id;
    }

    public String getLhhno() {
        return lhhno;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPrivinceId() {
        return privinceId;
    }

    public String getPrivinceName() {
        return privinceName;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankFullName(String bankFullName) {
        this.bankFullName = bankFullName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLhhno(String lhhno) {
        this.lhhno = lhhno;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPrivinceId(String privinceId) {
        this.privinceId = privinceId;
    }

    public void setPrivinceName(String privinceName) {
        this.privinceName = privinceName;
    }
}
