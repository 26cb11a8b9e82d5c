/*
 * Runs a whole card read over NFC in one static call and returns the outcome as a string built by
 * ResultFactory. processTag first fills necessaryTlvs with terminal-side entries: date, time,
 * terminal id and fixed values. It then connects and sends selectCommand, optionally parses the
 * reply to a second command, selects the aid taken from the collected entries, and sends
 * gpoCommand. Depending on the reply it may read records and send generateAcCommand. Each parsed
 * reply feeds later commands, and the method ends by packing the extracted fields, track2 and card
 * number into a map. Caught failures disconnect the reader and return rspError.
 */
package com.wellenex.tposapp.nfc;

import android.nfc.Tag;

import com.lorsario.nfc.sdk.nfc.ApduCommands;
import com.lorsario.nfc.sdk.nfc.NfcReader;
import com.lorsario.nfc.sdk.nfc.ResultFactory;
import com.lorsario.nfc.sdk.nfc.TerminalInfo;
import com.lorsario.nfc.sdk.nfc.TlvBuilder;
import com.lorsario.nfc.sdk.nfc.TlvEncoder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class NfcCardTransaction {


    /**
     * On success the returned string carries the card map and the serialized necessaryTlvs, and
     * NFCActivity reads that string as JSON with resp and xml keys.
     */
    public static String processTag(Tag tag,HashMap<String,String> data) {
        System.out.println("@@@@@@@@@@@@@"+TlvEncoder.bytesToHex(TlvEncoder.stringToBytes("1234")));

        NfcReader cardReader = NfcReader.getInstance();
        // necessaryTlvs collects terminal values plus card data that later commands and the final
        // result use. tlvList holds only entries from the first two replies, and the aid comes
        // from it.
        LinkedList<TlvBuilder.TlvEntry> necessaryTlvs = new LinkedList<>();
        LinkedList<TlvBuilder.TlvEntry> tlvList = new LinkedList<>();

        String tDate= new SimpleDateFormat("").format(new Date());
        String tTime= new SimpleDateFormat("").format(new Date());
        String deviceInfo=TerminalInfo.getTerminalId();






        // 1. 组装起手式
        try {
            // Each parseTlv call decodes a hex string into TLV entries and appends them to
            // necessaryTlvs. The length argument is the byte count, which is the hex length
            // divided by two.
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, necessaryTlvs);

            TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + tDate), TlvEncoder.hexToBytes("" + tDate).length, necessaryTlvs);

            TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + tTime), TlvEncoder.hexToBytes("" + tTime).length, necessaryTlvs);

            TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + TlvEncoder.bytesToHex(TlvEncoder.stringToBytes("1234"))+""), TlvEncoder.hexToBytes("").length, necessaryTlvs);

            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, necessaryTlvs);

            TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + deviceInfo), TlvEncoder.hexToBytes("" + deviceInfo).length,necessaryTlvs);

            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, necessaryTlvs);

            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, necessaryTlvs);

            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, necessaryTlvs);

        } catch (Exception e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 2. 连接NFC感应
        if (cardReader.connect(tag) < 0) {
            // A negative return from connect counts as a failure to connect.
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 3. 发送激活TAG指令
        String select;
        try {
            select = cardReader.transceive(ApduCommands.selectCommand());
            System.out.println(""+select);
        } catch (Exception e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }
        // 判断是否成功
        if (!select.substring(select.length() - 4).equals("")) {
            // Reached when the last four hex characters of the reply differ from the expected
            // ending. The full reply is appended to the error.
            System.out.println("");
            cardReader.disconnect();
            return ResultFactory.rspError("", ""
                    + select);
        }

        // 4. 解析返回的TLV
        try {
            // Parses the select reply into tlvList, which later supplies the aid.
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(select),
                    TlvEncoder.hexToBytes(select).length, tlvList);
            System.out.println("");
        } catch (Exception e) {
            System.out.println("");
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 5. 发送第二条指令
        System.out.println(""+1);
        // The command is built as hex text from two intToHex values followed by fixed hex, and
        // hexToBytes turns it into the bytes that are sent.
        String secondCommand = "";
        secondCommand += TlvEncoder.intToHex(1);
        secondCommand += TlvEncoder.intToHex(12);
        secondCommand += "";
        String secondResponse = "";
        try {
            secondResponse = cardReader.transceive(TlvEncoder
                    .hexToBytes(secondCommand));
            System.out.println(""+secondResponse);
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 5.1 判断是否成功
        if (secondResponse.substring(secondResponse.length() - 4).equals("")) {
            // This check is not negated, unlike the others. A matching ending parses the second
            // reply into tlvList, and any other ending is ignored while the flow continues.
            System.out.println("");

            try {
                TlvBuilder.parseTlv(TlvEncoder.hexToBytes(secondResponse),
                        TlvEncoder.hexToBytes(secondResponse).length,
                        tlvList);
            } catch (Exception e) {
                e.printStackTrace();
                cardReader.disconnect();
                return ResultFactory.rspError("", "");
            }



        }

        // 6. 由返回的TLV组装指令并发送
        String aid = TlvBuilder.getValue(tlvList, "");
        System.out.println(""+aid);

        // aid is taken from tlvList, so it can come from either the first or the second reply.
        String appSelect = null;
        try {
            appSelect = cardReader.transceive(ApduCommands
                    .selectAidCommand(aid));
            System.out.println(""+appSelect);
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 判断是否成功
        if (!appSelect.substring(appSelect.length() - 4).equals("")) {
            cardReader.disconnect();
            return ResultFactory.rspError("", ""
                    + appSelect);
        }

        // The aid-selection reply goes into necessaryTlvs, so its values are available when
        // gpoCommand builds its data from dol.
        try {
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(appSelect),
                    TlvEncoder.hexToBytes(appSelect).length,
                    necessaryTlvs);
        } catch (Exception e) {
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }


        // 7. 生成APDU指令并发送
        String dol = TlvBuilder.getValue(necessaryTlvs, "");
        System.out.println(""+dol);
        String gpoResponse = null;
        try {
            // gpoCommand receives dol and the full necessaryTlvs list to build the command bytes.
            gpoResponse = cardReader.transceive(ApduCommands
                    .gpoCommand(dol, necessaryTlvs));
            System.out.println(""+gpoResponse.length());
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 判断是否成功
        if (!gpoResponse.substring(gpoResponse.length() - 4).equals("")) {
            cardReader.disconnect();
            return ResultFactory.rspError("", ""
                    + gpoResponse);
        }

        // 最近一次指令的返回串
        String apduResponse;
        String tongbao;
        // 判断是否需要分包
        if (gpoResponse.startsWith("")) {
            // readRecordCommands derives the record commands from gpoResponse and necessaryTlvs,
            // and each one is sent in order.
            byte[][] commands = ApduCommands.readRecordCommands(gpoResponse,
                    necessaryTlvs); // 分包，返回分包的数据
            tongbao = TlvBuilder.getValue(necessaryTlvs, "");
            apduResponse = gpoResponse;
            // i advances only after a reply is accepted and parsed, and any failing reply ends the
            // method, so no command is ever resent. For example, three commands with three good
            // replies take i from 0 to 1 to 2 to 3, and the loop exits.
            for (int i = 0; i < commands.length;) {
                try {
                    apduResponse = cardReader.transceive(commands[i]); // 发送APDU指令获取返回串
                } catch (IOException e) {
                    e.printStackTrace();
                    cardReader.disconnect();
                    return ResultFactory.rspError("", "");
                }
                // 判断是否成功
                if (apduResponse.substring(apduResponse.length() - 4).equals("")) {
                    i++;
                    try {
                        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(apduResponse),
                                TlvEncoder.hexToBytes(apduResponse).length,
                                necessaryTlvs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        cardReader.disconnect();
                        return ResultFactory.rspError("", "");
                    }
                } else {
                    cardReader.disconnect();
                    return ResultFactory.rspError("", ""
                            + apduResponse);
                }
            }
        } else {
            apduResponse = gpoResponse;
            tongbao = null;
        }


        // Only for this reply format is dol refreshed from necessaryTlvs and generateAcCommand
        // sent. apduResponse then holds that command's reply for the extraction below.
        if (gpoResponse.startsWith("")) {
            dol = TlvBuilder.getValue(necessaryTlvs, "");
            for (int i = 0; i < necessaryTlvs.size(); i++) {
                System.out.println(""+necessaryTlvs.get(i).tag);
            }
            System.out.println(""+dol);
            try {
                apduResponse = cardReader.transceive(ApduCommands
                        .generateAcCommand(dol, necessaryTlvs));
                System.out.println(""+apduResponse);
            } catch (IOException e) {
                e.printStackTrace();
                cardReader.disconnect();
                return ResultFactory.rspError("", "");
            }

            // 判断是否成功
            if (!apduResponse.substring(apduResponse.length() - 4).equals("")) {
                cardReader.disconnect();
                return ResultFactory.rspError("", ""
                        + apduResponse);
            }

        }

        String cid;
        String atc;
        String arqc;
        String issuerData;
        String xxxxarpc;
        if (gpoResponse.startsWith("")) {
            // 按固定位置截取返回串
            cid = apduResponse.substring(4, 6);
            // Offsets count hex characters. cid is at 4–6, atc at 6–10 and arqc at 10–26, and
            // issuerData runs up to four characters before the end. A 40-character reply gives
            // issuerData characters 26–35.
            atc = apduResponse.substring(6, 10);
            arqc = apduResponse.substring(10, 26);
            issuerData = apduResponse.substring(26, apduResponse.length() - 4);
            xxxxarpc = "";
        } else if (gpoResponse.startsWith("")) {
            // In this format the reply is TLV data. It is parsed into necessaryTlvs and each field
            // is looked up by tag, with cid left empty.
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(apduResponse),
                    TlvEncoder.hexToBytes(apduResponse).length,
                    necessaryTlvs);

            for (int i = 0; i < necessaryTlvs.size(); i++) {
                System.out.println(""+necessaryTlvs.get(i).tag);

            }
            tongbao= TlvBuilder.getValue(necessaryTlvs, "");
            atc= TlvBuilder.getValue(necessaryTlvs, "");
            arqc = TlvBuilder.getValue(necessaryTlvs, "");
            issuerData= TlvBuilder.getValue(necessaryTlvs, "");
            xxxxarpc = TlvBuilder.getValue(necessaryTlvs, "");
            cid= "";
        } else {
            // Any other reply format leaves all the extracted fields empty.
            atc = "";
            cid = "";
            issuerData = "";
            arqc = "";
            xxxxarpc = "";
        }


        System.out.println(""+cid+""+atc+""+arqc+""+issuerData+""+tongbao+""+xxxxarpc);




        // Adds the extracted values back into necessaryTlvs so the serialized list returned at the
        // end includes them. issuerData is prefixed with its byte count, so 20 hex characters give
        // a length of 10.
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""+cid), (""+cid).length()/2, necessaryTlvs);
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""+arqc), (""+arqc).length()/2, necessaryTlvs);
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""+TlvEncoder.intToHex(issuerData.length()/2)+issuerData), (""+TlvEncoder.intToHex(issuerData.length()/2)+issuerData).length()/2, necessaryTlvs);
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""+atc), (""+atc).length()/2, necessaryTlvs);
        // lastinfo concatenates fixed hex pieces with these values in this order: arqc, cid,
        // issuerData length and value, terminal id, atc, a zero amount, tDate, encoded 1234 and
        // tongbao. The order of the appends is the layout of the result.
        String lastinfo = "";
        lastinfo+="";
        lastinfo+=""+arqc;
        lastinfo+="";
        lastinfo+=""+cid;
        lastinfo+="";
        lastinfo+=""+TlvEncoder.intToHex(issuerData.length()/2);
        lastinfo+=""+issuerData;
        lastinfo+="";
        lastinfo+=deviceInfo; //设备信息
        lastinfo+="";
        lastinfo+=""+atc;
        lastinfo+="";
        lastinfo+=""+"0000000000";// 金额
        lastinfo+="";
        lastinfo+=""+tDate;
        lastinfo+="";
        lastinfo+="";
        lastinfo+="";
        lastinfo+=""+TlvEncoder.bytesToHex(TlvEncoder.stringToBytes("1234"));



        lastinfo+="";
        lastinfo+="";
        lastinfo+="";
        lastinfo+=""+tongbao;

        lastinfo+="";
        lastinfo+="";
        lastinfo+="";
        lastinfo+="000000000000";
        lastinfo+="";
        lastinfo+="";
        lastinfo+="";
        lastinfo+="000000";
        lastinfo+="";
        lastinfo+="";
        // encrypt falls back to an empty string when the tag is missing, so the concatenation
        // below never adds the text "null".
        String encrypt = TlvBuilder.getValue(necessaryTlvs, "");
        if (encrypt == null) {
            encrypt = "";
        } else {
            encrypt = "" + encrypt;
        }
        System.out.println(""+lastinfo.length());
        System.out.println(""+encrypt.length());
        // track2 is cut at the first separator when one is found, and then two substrings are
        // removed from it.
        String track2 = TlvBuilder.getValue(necessaryTlvs, "");
        int trackEnd=track2.indexOf("");
        if(trackEnd != -1){
            track2=track2.substring(0, trackEnd);
        }
        track2=track2.replace("", "");
        track2=track2.replace("", "");
        System.out.println(""+track2.length());
        String cardNo="";

        // The card number comes from its own tag in one format and from the part of track2 before
        // the separator in the other. In any other case it stays empty.
        if (gpoResponse.startsWith("")) {
            cardNo= TlvBuilder.getValue(necessaryTlvs, "");
            int index=cardNo.indexOf("");
            if(index != -1){
                cardNo=cardNo.substring(0, index);
            }
        }else if (gpoResponse.startsWith("")){

            int index=track2.indexOf("");
            if(index != -1){
                cardNo=track2.substring(0, index);
            }
        }
        System.out.println(""+cardNo.length());
        // The map holds the card number and the combined lastinfo, encrypt and track2 string, and
        // rspSuccess receives it together with the serialized necessaryTlvs.
        HashMap<String, String> cardInfo = new HashMap<>();
        cardInfo.put("", cardNo);
        cardInfo.put("", lastinfo+""+encrypt+""+track2);
        // The reader is disconnected only after all data is collected, because every command above
        // uses this one connection.
        cardReader.disconnect();

        return ResultFactory.rspSuccess(cardInfo, TlvBuilder
                .serialize(necessaryTlvs));
    }

}
