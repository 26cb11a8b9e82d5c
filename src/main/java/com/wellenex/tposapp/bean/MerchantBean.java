/*
 * Mutable record of a merchant's account, balance, rate, identity, location and image fields. Each
 * field is exposed through a plain getter and setter with no checks and no derived values. Values
 * are stored exactly as passed and returned as stored, so null, empty or malformed input passes
 * through untouched. Only String, int and double fields are declared, so an instance can be
 * written and read whole by Java serialization.
 */
package com.wellenex.tposapp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping any field changes it, and instances serialized before the change no longer read back.
 */
public class MerchantBean implements Serializable {

    /**
     * Amount-named fields such as this one, unbalancedAmt, balanceAmt and frozenAmt are Strings.
     * Nothing here parses them, so callers must convert before doing arithmetic and must handle
     * null when a value was never set.
     */
    private String availableAmt;
    private String bankNo;
    private String accountType;
    private String exmVerify;
    private String userId;
    private String unbalancedAmt;
    /**
     * id is separate from userId, merId and organizationId, and each has its own setter that
     * touches nothing else.
     */
    private String id;
    private String accountName;
    private String regStatus;
    /**
     * The limit fields are Strings too and are independent: setting creditPayDayLimit changes
     * neither creditPayPreLimit nor limitCreditPay.
     */
    private String limitCreditPay;
    private String balanceAmt;
    private String creditPayPreLimit;
    private String creditPayDayLimit;
    private String frozenAmt;
    /**
     * As a primitive int, an unset status reads as 0 and cannot be told apart from an explicit 0.
     */
    private int status;
    /**
     * Kept as a String with no date parsing or format check.
     */
    private String registerDate;
    private String remark;
    private String isExmVerify;
    /**
     * accName and accNo are separate from accountName and bankNo. Each setter writes only its own
     * field, so code that fills one pair leaves the other null.
     */
    private String accName;
    private String accNo;
    /**
     * This is an int, while accountType is a String. The two are never synchronized, and accType
     * reads 0 when absent.
     */
    private int accType;
    private String customerNm;

    private String category;
    /**
     * certifId, idCard and idCode are three unrelated stored values, as are certifTp, idCardType
     * and idCodeType. No setter copies between them.
     */
    private String certifId;
    private String certifTp;
    private String mobility;

    private String merAbbr;
    private String mchntType;
    private String mchnttypeName;
    private String email;
    private String acqInsCode;
    /**
     * merId and uatMerId are distinct fields, and neither setter touches the other.
     */
    private String merId;
    private String address;
    /**
     * The eight rate and surcharge fields are doubles that default to 0.0. The 1-suffixed set is
     * stored independently of the unsuffixed set, and no method relates a rate to a surcharge.
     */
    private double tradingRates;
    private double tradingSurcharge;
    private double tradingSmallRates;
    private double tradingSmallSurcharge;
    private double tradingRates1;
    private double tradingSurcharge1;
    private double tradingSmallRates1;
    private double tradingSmallSurcharge1;
    private String termId;
    private String industrId;
    /**
     * city, cityCd, province and county are separate Strings, and no code derives one from
     * another.
     */
    private String city;
    private String businessLicense;
    private String legalPerson;
    private String idCard;
    private String idCardType;
    /**
     * customerPhone, phoneNo, mobility and principalMobile are independent Strings with no format
     * checks.
     */
    private String customerPhone;
    private String phoneNo;
    private String contactLine;
    private String merName;
    private String scope;

    private String bankTel;

    private String organizationId;
    private String principal;
    private String principalMobile;
    /**
     * A single String rather than a collection; any list structure inside it is left to callers to
     * parse.
     */
    private String operatorList;
    private String tradePassword;
    private String redeemMerchant;
    /**
     * Held as a String, not a number, so counting or comparing it requires parsing by the caller.
     */
    private String termActiveTimes;
    /**
     * Each image field holds one String. This class never loads or checks them, so whatever form
     * the caller stores is returned unchanged.
     */
    private String zizhixieyiImage;
    private String termPostion;
    private String province;
    private String enviImage1;
    private String enviImage3;
    private String enviImage2;
    private String reserve;
    private String sendMail;

    private String redeemCode;
    private String cardImage;
    private String idCode;
    private String idCodeType;
    private String storepicImage;
    private String merProperty;
    private String cardPersionAddress;
    /**
     * The uat status fields are Strings, unlike the int status field, so checks on them must be
     * string comparisons.
     */
    private String uatActivateStatus;
    private String uatExamineStatus;
    private String uatExamineStatusRemark;
    private String uatMerId;
    private String uatServicelist;
    private String legalidpicfrontImage;
    private String legalidpicbackImage;
    private String corpbuspicImage;
    private String legalpicImage;
    /**
     * sendSms and sendMail are plain Strings; this class sends nothing and acts on neither value.
     */
    private String sendSms;
    private String activationNumber;
    /**
     * feeType is not linked to the double rate fields, so changing it leaves the rates as they
     * were.
     */
    private String feeType;
    private String county;
    private String accessType;
    private String expandCode;
    private String expandName;
    private String cityCd;
    /**
     * merLat and merLng are Strings, and nothing parses or range-checks them, so convert before
     * using them as numbers.
     */
    private String merLat;
    private String merLng;
    private String organizationName;

    /**
     * Returns the stored String reference directly; it is null until setAvailableAmt is called.
     */
    public String getAvailableAmt() {
        return availableAmt;
    }

    public void setAvailableAmt(String availableAmt) {
        this.availableAmt = availableAmt;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getExmVerify() {
        return exmVerify;
    }

    public void setExmVerify(String exmVerify) {
        this.exmVerify = exmVerify;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnbalancedAmt() {
        return unbalancedAmt;
    }

    public void setUnbalancedAmt(String unbalancedAmt) {
        this.unbalancedAmt = unbalancedAmt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public String getLimitCreditPay() {
        return limitCreditPay;
    }

    public void setLimitCreditPay(String limitCreditPay) {
        this.limitCreditPay = limitCreditPay;
    }

    public String getBalanceAmt() {
        return balanceAmt;
    }

    public void setBalanceAmt(String balanceAmt) {
        this.balanceAmt = balanceAmt;
    }

    public String getCreditPayPreLimit() {
        return creditPayPreLimit;
    }

    public void setCreditPayPreLimit(String creditPayPreLimit) {
        this.creditPayPreLimit = creditPayPreLimit;
    }

    public String getCreditPayDayLimit() {
        return creditPayDayLimit;
    }

    public void setCreditPayDayLimit(String creditPayDayLimit) {
        this.creditPayDayLimit = creditPayDayLimit;
    }

    public String getFrozenAmt() {
        return frozenAmt;
    }

    public void setFrozenAmt(String frozenAmt) {
        this.frozenAmt = frozenAmt;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int without a range check and simply overwrites the previous value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsExmVerify() {
        return isExmVerify;
    }

    public void setIsExmVerify(String isExmVerify) {
        this.isExmVerify = isExmVerify;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public int getAccType() {
        return accType;
    }

    public void setAccType(int accType) {
        this.accType = accType;
    }

    public String getCustomerNm() {
        return customerNm;
    }

    public void setCustomerNm(String customerNm) {
        this.customerNm = customerNm;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCertifId() {
        return certifId;
    }

    public void setCertifId(String certifId) {
        this.certifId = certifId;
    }

    public String getCertifTp() {
        return certifTp;
    }

    public void setCertifTp(String certifTp) {
        this.certifTp = certifTp;
    }

    public String getMobility() {
        return mobility;
    }

    public void setMobility(String mobility) {
        this.mobility = mobility;
    }

    public String getMerAbbr() {
        return merAbbr;
    }

    public void setMerAbbr(String merAbbr) {
        this.merAbbr = merAbbr;
    }

    public String getMchntType() {
        return mchntType;
    }

    /**
     * mchntType and mchnttypeName are set independently, so updating the code does not refresh the
     * name.
     */
    public void setMchntType(String mchntType) {
        this.mchntType = mchntType;
    }

    public String getMchnttypeName() {
        return mchnttypeName;
    }

    public void setMchnttypeName(String mchnttypeName) {
        this.mchnttypeName = mchnttypeName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAcqInsCode() {
        return acqInsCode;
    }

    public void setAcqInsCode(String acqInsCode) {
        this.acqInsCode = acqInsCode;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0.0 when never set, the same as an explicit zero rate.
     */
    public double getTradingRates() {
        return tradingRates;
    }

    /**
     * Stores any double as given, including negatives and NaN, with no rounding or scaling.
     */
    public void setTradingRates(double tradingRates) {
        this.tradingRates = tradingRates;
    }

    public double getTradingSurcharge() {
        return tradingSurcharge;
    }

    public void setTradingSurcharge(int tradingSurcharge) {
        this.tradingSurcharge = tradingSurcharge;
    }

    public double getTradingSmallRates() {
        return tradingSmallRates;
    }

    public void setTradingSmallRates(double tradingSmallRates) {
        this.tradingSmallRates = tradingSmallRates;
    }

    public double getTradingSmallSurcharge() {
        return tradingSmallSurcharge;
    }

    public void setTradingSmallSurcharge(int tradingSmallSurcharge) {
        this.tradingSmallSurcharge = tradingSmallSurcharge;
    }

    public double getTradingRates1() {
        return tradingRates1;
    }

    /**
     * Writes only the 1-suffixed rate and leaves tradingRates unchanged.
     */
    public void setTradingRates1(double tradingRates1) {
        this.tradingRates1 = tradingRates1;
    }

    public double getTradingSurcharge1() {
        return tradingSurcharge1;
    }

    public void setTradingSurcharge1(int tradingSurcharge1) {
        this.tradingSurcharge1 = tradingSurcharge1;
    }

    public double getTradingSmallRates1() {
        return tradingSmallRates1;
    }

    public void setTradingSmallRates1(double tradingSmallRates1) {
        this.tradingSmallRates1 = tradingSmallRates1;
    }

    public double getTradingSmallSurcharge1() {
        return tradingSmallSurcharge1;
    }

    public void setTradingSmallSurcharge1(int tradingSmallSurcharge1) {
        this.tradingSmallSurcharge1 = tradingSmallSurcharge1;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getIndustrId() {
        return industrId;
    }

    public void setIndustrId(String industrId) {
        this.industrId = industrId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getContactLine() {
        return contactLine;
    }

    public void setContactLine(String contactLine) {
        this.contactLine = contactLine;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getBankTel() {
        return bankTel;
    }

    public void setBankTel(String bankTel) {
        this.bankTel = bankTel;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPrincipalMobile() {
        return principalMobile;
    }

    public void setPrincipalMobile(String principalMobile) {
        this.principalMobile = principalMobile;
    }

    public String getOperatorList() {
        return operatorList;
    }

    public void setOperatorList(String operatorList) {
        this.operatorList = operatorList;
    }

    public String getTradePassword() {
        return tradePassword;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }

    public String getRedeemMerchant() {
        return redeemMerchant;
    }

    public void setRedeemMerchant(String redeemMerchant) {
        this.redeemMerchant = redeemMerchant;
    }

    public String getTermActiveTimes() {
        return termActiveTimes;
    }

    public void setTermActiveTimes(String termActiveTimes) {
        this.termActiveTimes = termActiveTimes;
    }

    public String getZizhixieyiImage() {
        return zizhixieyiImage;
    }

    public void setZizhixieyiImage(String zizhixieyiImage) {
        this.zizhixieyiImage = zizhixieyiImage;
    }

    public String getTermPostion() {
        return termPostion;
    }

    public void setTermPostion(String termPostion) {
        this.termPostion = termPostion;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getEnviImage1() {
        return enviImage1;
    }

    public void setEnviImage1(String enviImage1) {
        this.enviImage1 = enviImage1;
    }

    public String getEnviImage3() {
        return enviImage3;
    }

    public void setEnviImage3(String enviImage3) {
        this.enviImage3 = enviImage3;
    }

    public String getEnviImage2() {
        return enviImage2;
    }

    public void setEnviImage2(String enviImage2) {
        this.enviImage2 = enviImage2;
    }

    public String getSendMail() {
        return sendMail;
    }

    public void setSendMail(String sendMail) {
        this.sendMail = sendMail;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getIdCodeType() {
        return idCodeType;
    }

    public void setIdCodeType(String idCodeType) {
        this.idCodeType = idCodeType;
    }

    public String getStorepicImage() {
        return storepicImage;
    }

    public void setStorepicImage(String storepicImage) {
        this.storepicImage = storepicImage;
    }

    public String getMerProperty() {
        return merProperty;
    }

    public void setMerProperty(String merProperty) {
        this.merProperty = merProperty;
    }

    public String getCardPersionAddress() {
        return cardPersionAddress;
    }

    public void setCardPersionAddress(String cardPersionAddress) {
        this.cardPersionAddress = cardPersionAddress;
    }

    public String getUatActivateStatus() {
        return uatActivateStatus;
    }

    public void setUatActivateStatus(String uatActivateStatus) {
        this.uatActivateStatus = uatActivateStatus;
    }

    public String getUatExamineStatus() {
        return uatExamineStatus;
    }

    public void setUatExamineStatus(String uatExamineStatus) {
        this.uatExamineStatus = uatExamineStatus;
    }

    public String getUatExamineStatusRemark() {
        return uatExamineStatusRemark;
    }

    public void setUatExamineStatusRemark(String uatExamineStatusRemark) {
        this.uatExamineStatusRemark = uatExamineStatusRemark;
    }

    public String getUatMerId() {
        return uatMerId;
    }

    public void setUatMerId(String uatMerId) {
        this.uatMerId = uatMerId;
    }

    public String getUatServicelist() {
        return uatServicelist;
    }

    public void setUatServicelist(String uatServicelist) {
        this.uatServicelist = uatServicelist;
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

    public String getCorpbuspicImage() {
        return corpbuspicImage;
    }

    public void setCorpbuspicImage(String corpbuspicImage) {
        this.corpbuspicImage = corpbuspicImage;
    }

    public String getLegalpicImage() {
        return legalpicImage;
    }

    public void setLegalpicImage(String legalpicImage) {
        this.legalpicImage = legalpicImage;
    }

    public String getSendSms() {
        return sendSms;
    }

    public void setSendSms(String sendSms) {
        this.sendSms = sendSms;
    }

    public String getActivationNumber() {
        return activationNumber;
    }

    public void setActivationNumber(String activationNumber) {
        this.activationNumber = activationNumber;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getExpandCode() {
        return expandCode;
    }

    public void setExpandCode(String expandCode) {
        this.expandCode = expandCode;
    }

    public String getExpandName() {
        return expandName;
    }

    public void setExpandName(String expandName) {
        this.expandName = expandName;
    }

    public String getCityCd() {
        return cityCd;
    }

    public void setCityCd(String cityCd) {
        this.cityCd = cityCd;
    }

    public String getMerLat() {
        return merLat;
    }

    public void setMerLat(String merLat) {
        this.merLat = merLat;
    }

    public String getMerLng() {
        return merLng;
    }

    public void setMerLng(String merLng) {
        this.merLng = merLng;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    /**
     * organizationName and organizationId are set separately, so setting the id does not fill in
     * the name.
     */
    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }
}
