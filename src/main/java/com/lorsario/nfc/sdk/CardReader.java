/*
 * Reads a contactless card through an NFC tag and reports to a registered CardCallback, dropping
 * results when none is set. readCard records the amount and calls processCard. That method
 * converts the amount to cents, runs the NFC transaction and checks two response codes. It then
 * splits the extension into IC data, serial and track 2 and sends the fields as a map.
 */
package com.lorsario.nfc.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import com.lorsario.nfc.sdk.model.CardDataWrapper;
import com.lorsario.nfc.sdk.nfc.NfcTransactor;
import com.lorsario.nfc.sdk.nfc.XmlTagExtractor;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardReader {

	private CardCallback callback;
	private String amount;
	Context context;
	private CardDataWrapper cardData = new CardDataWrapper();
	private String track2;	

	public void setCallback(CardCallback callback) {
		this.callback = callback;
	}

	public void readCard(final String amount, final Tag tag) {
		this.amount = amount;
		cardData.setAmount(amount);
		processCard(amount, tag);
	}

	/**
	 * Only request code 0x1001 is handled: RESULT_OK sends payJson and the signature bytes from
	 * the intent, and any other result sends ERROR_CANCEL.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0x1001) {
			if (resultCode == Activity.RESULT_OK) {
				byte[] result = data.getByteArrayExtra("result");
				String payJson = data.getStringExtra("payJson");				
				Map<String,Object> dataMap = new HashMap<>();
				dataMap.put("payJson", payJson);
				dataMap.put("signature", result);
				notifySuccess(SuccessCode.SUCCESS_BUILD_PARAMS, dataMap);
			} else {
				notifyError(ErrorCode.ERROR_CANCEL, "用户取消签名");
			}			
		}
	}	

	/**
	 * Returns the four characters after the first D, so ...D2512... gives 2512; with no D, or
	 * fewer than four characters after it, it throws, and processCard catches that.
	 */
	private String extractCardPeriod(String track2) {
		int index = track2.indexOf("D");
		if (index == -1) throw new IllegalArgumentException("卡数据错误");
		return track2.substring(index + 1, index + 5);
	}

	void processCard(String amount, Tag tag) {
		try {
			// Scales to cents without rounding: "12" becomes "1200" and "12.5" becomes "1250.0"; a
			// non-numeric amount throws and ends in ERROR_CARD_DATA.
			BigDecimal decimalAmount = new BigDecimal(amount);
			decimalAmount = decimalAmount.multiply(new BigDecimal(100));
			String centAmount = decimalAmount.toString();
			String readCardResult = NfcTransactor.executeTransaction(tag, null, centAmount);
			JSONObject resultJson = new JSONObject(readCardResult);
			String resp = resultJson.optString("resp");
			String xml = resultJson.optString("xml");
			if (!"00".equals(resp)) {
				notifyError(ErrorCode.ERROR_READ_CARD, "读卡失败,错误码：" + resp);
				return;
			} else {
				// An OK response with empty XML carries no card data.
				if ("".equals(xml)) {
					notifyError(ErrorCode.ERROR_CARD_DATA, "卡数据错误");
					return;
				}
				String extension = XmlTagExtractor.getTagValue(xml, "Extension");									
				String respCode = XmlTagExtractor.getTagValue(xml, "respCode");
				String acctNum = XmlTagExtractor.getTagValue(xml, "acctNum");				
				if (!"0000".equals(respCode)) {
					notifyError(ErrorCode.ERROR_READ_CARD, "读卡失败,错误码：" + respCode);
					return;
				}
				// split drops trailing empty strings, so "data|serial|" gives two parts and is
				// reported as bad card data.
				String[] parts = extension.split("\\|");
				if(parts.length == 3){
					String icCardData = parts[0];
					String cardSerial = parts[1];
					// Both '=' and lowercase 'd' become 'D' before extractCardPeriod searches for
					// the separator.
					String track2 = parts[2].replaceAll("=","d").replaceAll("d", "D");
					String cardPeriod = extractCardPeriod(track2);
					this.track2 = track2;		
					cardData.setCardNum(acctNum);
					cardData.setPin("");
					cardData.setCardPeriod(cardPeriod);
					cardData.setCardSerial(cardSerial);
					cardData.setIcCardData(icCardData.toUpperCase());
					cardData.setModuleType("2");
					Map<String, Object> data = new HashMap<>();					
					data.put("CardNum", acctNum);					
					data.put("Track2", this.track2);					
					data.put("CardPeriod", cardPeriod);
					data.put("CardSerial", cardSerial);
					data.put("IcCardData", icCardData.toUpperCase());
					data.put("ModuleType", "2");										
					notifySuccess(SuccessCode.SUCCESS_VERIFY_CARD, data);
				}else{
				    notifyError(ErrorCode.ERROR_CARD_DATA, "卡数据错误");
					return;				
				}				
			}
		} catch (Exception e) {
			// Exceptions from the transaction, JSON parsing or track handling all end as
			// ERROR_CARD_DATA with the exception's message.
			e.printStackTrace();
			notifyError(ErrorCode.ERROR_CARD_DATA, e.getMessage());
		}
	}
	
	void notifyError(ErrorCode state, String errorMsg) {
		if (this.callback != null) {
			this.callback.onError(state, errorMsg);
		}
	}

	void notifySuccess(SuccessCode state, Map<String, Object> data) {
		if (this.callback != null) {
			this.callback.onSuccess(state, data);
		}
	}
	
}
