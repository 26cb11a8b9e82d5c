package com.lorsario.nfc.sdk.nfc;

/**
 * What NFCActivity parses from a card transaction's answer: the track data and the card period taken
 * from it, the account number, the IC card data with the card serial, and the answer code.
 */
public class NfcResult {

    /**
     * All values start null. The setters store what they are given without checks.
     */
    private String track;
    private String accountNumber;
    private String icCardData;
    private String respCode;
    private String cardSerial;
    private String cardPeriod;

    public void setTrack(String track) {
        this.track = track;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIcCardData(String icCardData) {
        this.icCardData = icCardData;
    }

    /**
     * respCode is the only value read back here; the others are only set.
     */
    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public void setCardPeriod(String cardPeriod) {
        this.cardPeriod = cardPeriod;
    }
}
