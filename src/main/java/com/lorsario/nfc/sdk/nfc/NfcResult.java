package com.lorsario.nfc.sdk.nfc;

/**
 * What NFCActivity parses from a card transaction's answer: the PIN block and its code, the
 * account number, the amount with its currency code, and the answer code.
 */
public class NfcResult {

    private String pinBlock;
    private String accountNumber;
    private String amount;
    private String respCode;
    private String amountCode;
    private String pinCode;

    public String getPinBlock() {
        return pinBlock;
    }

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getAmountCode() {
        return amountCode;
    }

    public void setAmountCode(String amountCode) {
        this.amountCode = amountCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}
