/*
 * Reads a card when an NFC tag intent arrives and stores the result in public fields that
 * subclasses can read. onNewIntent passes the tag to NfcCardTransaction.processTag and parses its
 * JSON reply. When resp and xml pass the check, it pulls Extension, respCode and acctNum out of
 * the xml. Only a respCode of 0000 fills cardInfo: fully when Extension splits into three parts,
 * and otherwise with just the response code. Any exception is printed, and the fields keep their
 * earlier values.
 */
package com.wellenex.tposapp.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.lorsario.nfc.sdk.model.CardData;
import com.lorsario.nfc.sdk.nfc.XmlTagExtractor;

import org.json.JSONObject;

public class NFCActivity extends NfcBaseActivity {

    /**
     * The field is static, so the last tag seen is shared by every instance of this activity.
     */
    public static Tag nfcTag;

    //扩展数据，成功时以|分隔为三段
    public String extension = "";

    public String acctNum = "";  //卡号

    public CardData cardInfo = new CardData();//根据返回报文、将值付于cardInfo



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        nfcTag=intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        try {
            String result = NfcCardTransaction.processTag(nfcTag,null);
            JSONObject parsedResult = new JSONObject(result);

            // optString returns an empty string for a missing key, so an absent xml fails the
            // check below instead of throwing.
            String resp = parsedResult.optString("resp");
            String xmlText = parsedResult.optString("xml");

            if ("00".equals(resp) && !"".equals(xmlText)) {
                // 获取扩展信息
                extension = XmlTagExtractor.getTagValue(xmlText, "Extension");
                // 获取交易结果
                String respCode = XmlTagExtractor.getTagValue(xmlText, "respCode");

                //获取卡号
               acctNum = XmlTagExtractor.getTagValue(xmlText, "acctNum");
                if ("0000".equals(respCode)) {

                    // 成功时扩展数据以|分隔为三段
                    String [] info = extension.split("\\|");


                    // For example, "A|B|C" gives icCardData A, cardSerial B and track C. Two or
                    // four parts record only respCode.
                    if (info != null && info.length == 3) {

                        String icCardData = info[0];
                        String cardSerial = info[1];
                        String track = info[2].replaceAll("=","").replaceAll("","");  //去除特殊字符

                        //截取有效期
                        String cardPeriod = extractCardPeriod(track);

                        cardInfo.setTrack(track);
                        cardInfo.setCardNum(acctNum);
                        cardInfo.setIcCardData(icCardData);
                        cardInfo.setRespCode(respCode);
                        cardInfo.setCardSerial(cardSerial);
                        cardInfo.setCardPeriod(cardPeriod);
                    } else {
                        cardInfo.setRespCode(respCode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 从磁道数据中截取分隔符后的四位
     */
    private String extractCardPeriod(String track) {
        // Takes the four characters right after the separator found by indexOf. A shorter track
        // makes substring throw, and the catch in onNewIntent absorbs that.
        int index = track.indexOf("");
        return track.substring(index + 1, index + 5);
    }



}
