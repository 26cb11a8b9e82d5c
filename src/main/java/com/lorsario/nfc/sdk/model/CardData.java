/*
 * Serializable holder for the card fields gathered during a read, with traceNo starting at
 * "000000" and status at "0". Values arrive through setters, mostly via CardDataWrapper. Getters
 * expose only the number, serial, IC data, track and response code.
 */
package com.lorsario.nfc.sdk.model;

import java.io.Serializable;

public class CardData implements Serializable {

	private String cardNum;
	private String pin;
	private String cardPeriod;
	private String cardSerial;
	private String icCardData;
	/**
	 * Holds the amount as passed to readCard, before conversion to cents.
	 */
	private String amount;
	private String moduleType;
	private String track;
	private String respCode;
	private String traceNo = "000000";
	private String status = "0";		
	
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setCardPeriod(String cardPeriod) {
		this.cardPeriod = cardPeriod;
	}

	public void setCardSerial(String cardSerial) {
		this.cardSerial = cardSerial;
	}

	public void setIcCardData(String icCardData) {
		this.icCardData = icCardData;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getCardSerial() {
		return cardSerial;
	}

	public String getIcCardData() {
		return icCardData;
	}

	public String getTrack() {
		return track;
	}

	public String getRespCode() {
		return respCode;
	}
}
