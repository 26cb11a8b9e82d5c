/*
 * Stores fifty-two values for one record in a single mutable object. Each value has a getter that
 * returns it as stored and a setter that replaces it, with no checks, conversions or links between
 * fields, so the caller decides what is filled and in what order. Apart from the two int fields
 * accType and accountType, every value is a String, so numbers, dates, coordinates and image
 * references all travel as text.
 */
package com.wellenex.tposapp.bean.reqbean;

import java.io.Serializable;

/**
 * The ALL token asks tools that honour it to hide every warning on this class and its members,
 * including members added later. Serializable is implemented without a declared serialVersionUID,
 * so the JVM derives one from the class shape. Adding, removing or retyping a field changes that
 * value, and copies serialized before such a change then cannot be read back.
 */
@SuppressWarnings("ALL")
public class MerOpenBean implements  Serializable{

    /**
     * msgId and msgCode are independent strings; the bean neither pairs nor verifies them.
     */
    private String msgId;
    private String userName;
    private String userId;
    private String msgCode;
    private String merId;
    private String accNo;
    /**
     * uatMerId is a separate field from merId. Setting either leaves the other untouched, so code
     * that reads both must fill both itself.
     */
    private String uatMerId;
    /**
     * accName and accType are distinct from accountName and accountType below, and the two pairs
     * are never synchronised. Writing accName does not change what getAccountName returns, and the
     * same holds for the types.
     */
    private String accName;
    /**
     * accType, like accountType, is an int that reads 0 until set, so 0 cannot be told apart from
     * a value that was never supplied.
     */
    private int accType;
    private String accountName;
    private int accountType;
    private String bankNo;
    private String businessLicense;
    /**
     * Image values are kept as strings with no format check; the bean neither loads nor validates
     * what they refer to.
     */
    private String storepicImage;
    /**
     * The three environment images are fixed slots rather than a list. A fourth image needs a new
     * field with its own getter and setter, and unused slots simply stay null.
     */
    private String enviImage1;
    private String enviImage2;
    private String enviImage3;
    private String merName;
    private String merAbbr;
    private String legalPerson;
    private String certifId;
    private String contactLine;
    private String email;
    private String phoneNo;
    private String bankTel;
    /**
     * county, city, province, cityCd and address are separate fields with nothing derived between
     * them. For example, setting cityCd does not fill city or province.
     */
    private String county;
    private String city;
    private String province;
    private String cityCd;
    private String address;

    /**
     * principal and principalMobile are stored apart from legalPerson and phoneNo, and nothing
     * copies one into the other.
     */
    private String principal;
    private String principalMobile;
    private String category;
    /**
     * mchntType and mchnttypeName are independent: setting the code neither looks up nor clears
     * the name, so the two must be set together to stay consistent.
     */
    private String mchntType;
    private String mchnttypeName;
    private String industrId;
    /**
     * idCard, idCode and idCodeType, like certifId and certifTp below, are unchecked strings, and
     * the bean does not tie a code to its type.
     */
    private String idCard;
    private String idCode;
    private String idCodeType;
    /**
     * cardendtime is a plain string with no date parsing, so any date format passes through
     * unchanged.
     */
    private String cardendtime;
    /**
     * The coordinates are Strings here, while TakeOrderBean keeps merLng and merLat as doubles.
     * Moving a location between the two needs an explicit parse or format step, and a blank or
     * non-numeric string fails only at that step.
     */
    private String merLng; // 经度
    private String merLat; // 纬度

    private String zizhixieyiImage; //《委托付款授权书》
    private String certifTp;
    private String customerNm;//客户名称
    private String customerPhone;//客户手机号
    private String legalpicImage;//租赁合同
    private String cardImage;//银行卡
    private String legalidpicfrontImage;//证件正面照
    private String legalidpicbackImage;//证件反面照
    /**
     * cardPersionAddress is a single string separate from the province, city and county fields
     * above, and nothing splits or joins them.
     */
    private String cardPersionAddress;//联系地址省市区
    /**
     * licenseValidDate, like cardendtime, is kept as text, so the bean does no date comparison and
     * cannot tell an expired value from a current one.
     */
    private String licenseValidDate; // 营业执照有效期

    public String getMsgId() {
        return msgId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMerId() {
        return merId;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getAccName() {
        return accName;
    }

    public int getAccType() {
        return accType;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getStorepicImage() {
        return storepicImage;
    }

    public String getEnviImage1() {
        return enviImage1;
    }

    public String getEnviImage2() {
        return enviImage2;
    }

    public String getEnviImage3() {
        return enviImage3;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerAbbr() {
        return merAbbr;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getCertifId() {
        return certifId;
    }

    public String getContactLine() {
        return contactLine;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getBankTel() {
        return bankTel;
    }

    public String getCounty() {
        return county;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCityCd() {
        return cityCd;
    }

    public String getAddress() {
        return address;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getPrincipalMobile() {
        return principalMobile;
    }

    public String getCategory() {
        return category;
    }

    public String getMchntType() {
        return mchntType;
    }

    public String getIndustrId() {
        return industrId;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getIdCodeType() {
        return idCodeType;
    }

    public String getCardendtime() {
        return cardendtime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public void setAccType(int accType) {
        this.accType = accType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setStorepicImage(String storepicImage) {
        this.storepicImage = storepicImage;
    }

    public void setEnviImage1(String enviImage1) {
        this.enviImage1 = enviImage1;
    }

    public void setEnviImage2(String enviImage2) {
        this.enviImage2 = enviImage2;
    }

    public void setEnviImage3(String enviImage3) {
        this.enviImage3 = enviImage3;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerAbbr(String merAbbr) {
        this.merAbbr = merAbbr;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setCertifId(String certifId) {
        this.certifId = certifId;
    }

    public void setContactLine(String contactLine) {
        this.contactLine = contactLine;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setBankTel(String bankTel) {
        this.bankTel = bankTel;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCityCd(String cityCd) {
        this.cityCd = cityCd;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalMobile(String principalMobile) {
        this.principalMobile = principalMobile;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMchntType(String mchntType) {
        this.mchntType = mchntType;
    }

    public void setIndustrId(String industrId) {
        this.industrId = industrId;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setIdCodeType(String idCodeType) {
        this.idCodeType = idCodeType;
    }

    public void setCardendtime(String cardendtime) {
        this.cardendtime = cardendtime;
    }

    /**
     * From here on the accessors sit after setCardendtime rather than beside the earlier ones.
     * They behave the same way: each returns or replaces one field and nothing else.
     */
    public String getMchnttypeName() {
        return mchnttypeName;
    }

    public void setMchnttypeName(String mchnttypeName) {
        this.mchnttypeName = mchnttypeName;
    }

    public String getMerLng() {
        return merLng;
    }

    /**
     * setMerLng stores the string exactly as given, and getMerLng returns that same reference. Any
     * range or format rule is up to the caller.
     */
    public void setMerLng(String merLng) {
        this.merLng = merLng;
    }

    public String getMerLat() {
        return merLat;
    }

    public void setMerLat(String merLat) {
        this.merLat = merLat;
    }

    public String getZizhixieyiImage() {
        return zizhixieyiImage;
    }

    public void setZizhixieyiImage(String zizhixieyiImage) {
        this.zizhixieyiImage = zizhixieyiImage;
    }

    public String getCertifTp() {
        return certifTp;
    }

    public void setCertifTp(String certifTp) {
        this.certifTp = certifTp;
    }

    public String getCustomerNm() {
        return customerNm;
    }

    public void setCustomerNm(String customerNm) {
        this.customerNm = customerNm;
    }

    public String getUatMerId() {
        return uatMerId;
    }

    public void setUatMerId(String uatMerId) {
        this.uatMerId = uatMerId;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getLegalpicImage() {
        return legalpicImage;
    }

    public void setLegalpicImage(String legalpicImage) {
        this.legalpicImage = legalpicImage;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getLegalidpicfrontImage() {
        return legalidpicfrontImage;
    }

    public void setLegalidpicfrontImage(String legalidpicfrontImage) {
        this.legalidpicfrontImage = legalidpicfrontImage;
    }

    public String getLegalidpicbackImage() {
        return legalidpicbackImage;
    }

    public void setLegalidpicbackImage(String legalidpicbackImage) {
        this.legalidpicbackImage = legalidpicbackImage;
    }

    public String getCardPersionAddress() {
        return cardPersionAddress;
    }

    public void setCardPersionAddress(String cardPersionAddress) {
        this.cardPersionAddress = cardPersionAddress;
    }

    public String getLicenseValidDate() {
        return licenseValidDate;
    }

    public void setLicenseValidDate(String licenseValidDate) {
        this.licenseValidDate = licenseValidDate;
    }
}
