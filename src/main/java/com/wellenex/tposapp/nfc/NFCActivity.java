package com.wellenex.tposapp.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

public class NFCActivity extends NfcBaseActivity {

    public static Tag nfcTag;

    //扩展数据，成功时以|分隔为三段
    public String extension = "";

    public String acctNum = "";  //卡号

    public CardInfo cardInfo = new CardInfo();//根据返回报文、将值付于cardInfo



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
            j.b.d_2 parsedResult = new j.b.d_2(result);

            String resp = parsedResult.g("resp");
            String xmlText = parsedResult.g("xml");

            if ("00".equals(resp) && !"".equals(xmlText)) {
                // 获取扩展信息
                extension = XmlParser.getValue(xmlText, "Extension");
                // 获取交易结果
                String respCode = XmlParser.getValue(xmlText, "respCode");

                //获取卡号
               acctNum = XmlParser.getValue(xmlText, "acctNum");
                if ("0000".equals(respCode)) {

                    // 成功时扩展数据以|分隔为三段
                    String [] info = extension.split("\\|");


                    if (info != null && info.length == 3) {

                        String cardSeqNo = info[0];
                        String serialNo = info[1];
                        String track = info[2].replaceAll("=","").replaceAll("","");  //去除特殊字符

                        //截取卡号
                        String cardNo = extractField(track);

                        cardInfo.setTrack(track);
                        cardInfo.setAcctNum(acctNum);
                        cardInfo.setExtension(cardSeqNo);
                        cardInfo.setRespCode(respCode);
                        cardInfo.setSerial(serialNo);
                        cardInfo.setPan(cardNo);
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
    private String extractField(String extension) {
        int index = extension.indexOf("");
        return extension.substring(index + 1, index + 5);
    }



}
