/*
 * Activity that handles each NFC tag delivered through onNewIntent. It runs
 * NfcTransactor.executeTransaction with a null parameter map and parses the returned JSON. When
 * resp is 00 and xml is present, it pulls Extension, respCode and acctNum from the XML. A respCode
 * of 0000 with a three-part pipe-separated Extension fills result with card data, serial, track,
 * account and a four-character period taken from the track. With any other part count, only
 * respCode is stored.
 */
package com.lorsario.nfc.sdk.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import org.json.JSONObject;

public class NFCActivity extends NfcBaseActivity {

    /**
     * Static, so the last tag seen is shared by all instances and outlives this activity.
     */
    public static Tag nfcTag;

    /**
     * Extension参数
     */
    public String extension = "";
    /**
     * 账号
     */
    public String accountNumber = "";
    /**
     * 解析结果
     */
    public NfcResult result = new NfcResult();


    /**
     * 截取字符串
     */
    private String extractCardPeriod(String track) {
        // Returns the four characters that follow the index found by indexOf; a remainder shorter
        // than four throws StringIndexOutOfBoundsException, which onNewIntent catches.
        int index = track.indexOf("");
        String rest = track.substring(index + 1);
        return rest.substring(0, 4);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The foreground dispatch set up by NfcBaseActivity delivers the tag here, because its
        // pending intent targets this class with FLAG_ACTIVITY_SINGLE_TOP.
        nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        try  {
            String strResult = NfcTransactor.executeTransaction( nfcTag,null, "");
            JSONObject dinfo = new JSONObject(strResult);
            String resp = dinfo.optString("resp");
            String stringXml = dinfo.optString("xml");
            System.out.println();

            if ("00".equals(resp) && !"".equals(stringXml)) {
                extension = XmlTagExtractor.getTagValue(stringXml, "Extension");
                String respCode = XmlTagExtractor.getTagValue(stringXml, "respCode");
                accountNumber = XmlTagExtractor.getTagValue(stringXml, "acctNum");
                if ("0000".equals(respCode)) {
                    // split takes a regular expression, so the pipe is escaped; an Extension such
                    // as a|b|c yields three parts.
                    String ext[] = extension.split("\\|");
                    if (ext != null && ext.length == 3) {
                        String icCardData = ext[0];
                        String cardSerial = ext[1];
                        String track = ext[2].replaceAll("=", "").replaceAll("", "");
                        String cardPeriod = extractCardPeriod(track);

                        result.setTrack(track);
                        result.setAccountNumber(accountNumber);
                        result.setIcCardData(icCardData);
                        result.setRespCode(respCode);
                        result.setCardSerial(cardSerial);
                        result.setCardPeriod(cardPeriod);
                    } else {
                        result.setRespCode(respCode);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the transaction, JSON parsing or XML lookup is only printed. Fields
            // set before the failure keep their values.
            e.printStackTrace();
        }
    }
}
