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

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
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

    public void setAmountCode(String amountCode) {
        this.amountCode = amountCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}
