/*
 * Write-only facade that forwards each setter to one CardData created with the wrapper, which
 * CardReader fills during a read. It offers no setter for track or response code and no way to
 * read the values back.
 */
package com.lorsario.nfc.sdk.model;

import java.io.Serializable;

public class CardDataWrapper implements Serializable {

	private CardData data = new CardData();	
		
	public void setCardNum(String cardNum) {
		data.setCardNum(cardNum);
	}

	public void setCardPeriod(String cardPeriod) {
		data.setCardPeriod(cardPeriod);
	}

	public void setCardSerial(String cardSerial) {
		data.setCardSerial(cardSerial);
	}

	public void setIcCardData(String icCardData) {
		data.setIcCardData(icCardData);
	}

	public void setModuleType(String moduleType) {
		data.setModuleType(moduleType);
	}

	public void setPin(String pin) {
		data.setPin(pin);
	}	
	
	public void setAmount(String amount) {
		data.setAmount(amount);
	}
}
