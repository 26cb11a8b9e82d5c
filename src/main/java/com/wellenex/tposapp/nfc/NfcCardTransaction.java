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


    public static String processTag(Tag tag,HashMap<String,String> data) {
        System.out.println("@@@@@@@@@@@@@"+TlvEncoder.bytesToHex(TlvEncoder.stringToBytes("1234")));

        NfcReader cardReader = NfcReader.getInstance();
        LinkedList<TlvBuilder.TlvEntry> necessaryTlvs = new LinkedList<>();
        LinkedList<TlvBuilder.TlvEntry> tlvList = new LinkedList<>();

        String tDate= new SimpleDateFormat("").format(new Date());
        String tTime= new SimpleDateFormat("").format(new Date());
        String deviceInfo=TerminalInfo.getTerminalId();






        // 1. 组装起手式
        try {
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
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 3. 发送激活TAG指令
        String buildSelect;
        try {
            buildSelect = cardReader.transceive(ApduCommands.selectCommand());
            System.out.println(""+buildSelect);
        } catch (Exception e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }
        // 判断是否成功
        if (!buildSelect.substring(buildSelect.length() - 4).equals("")) {
            System.out.println("");
            cardReader.disconnect();
            return ResultFactory.rspError("", ""
                    + buildSelect);
        }

        // 4. 解析返回的TLV
        try {
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(buildSelect),
                    TlvEncoder.hexToBytes(buildSelect).length, tlvList);
            System.out.println("");
        } catch (Exception e) {
            System.out.println("");
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 5. 发送第二条指令
        System.out.println(""+1);
        String tlvs1805 = "";
        tlvs1805 += TlvEncoder.intToHex(1);
        tlvs1805 += TlvEncoder.intToHex(12);
        tlvs1805 += "";
        String tlvs1805string = "";
        try {
            tlvs1805string = cardReader.transceive(TlvEncoder
                    .hexToBytes(tlvs1805));
            System.out.println(""+tlvs1805string);
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 5.1 判断是否成功
        if (tlvs1805string.substring(tlvs1805string.length() - 4).equals("")) {
            System.out.println("");

            try {
                TlvBuilder.parseTlv(TlvEncoder.hexToBytes(tlvs1805string),
                        TlvEncoder.hexToBytes(tlvs1805string).length,
                        tlvList);
            } catch (Exception e) {
                e.printStackTrace();
                cardReader.disconnect();
                return ResultFactory.rspError("", "");
            }



        }

        // 6. 由返回的TLV组装指令并发送
        String tlvsstring=null;
        tlvsstring = TlvBuilder.getValue(tlvList, "");
        System.out.println(""+tlvsstring);

        String buildCommand = null;
        try {
            buildCommand = cardReader.transceive(ApduCommands
                    .selectAidCommand(tlvsstring));
            System.out.println(""+buildCommand);
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 判断是否成功
        if (!buildCommand.substring(buildCommand.length() - 4).equals("")) {
            cardReader.disconnect();
            return ResultFactory.rspError("", ""
                    + buildCommand);
        }

        try {
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(buildCommand),
                    TlvEncoder.hexToBytes(buildCommand).length,
                    necessaryTlvs);
        } catch (Exception e) {
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }


        // 7. 生成APDU指令并发送
        String tlvsString = null;
        tlvsString = TlvBuilder.getValue(necessaryTlvs, "");
        System.out.println(""+tlvsString);
        String buildApdu = null;
        try {
            buildApdu = cardReader.transceive(ApduCommands
                    .gpoCommand(tlvsString, necessaryTlvs));
            System.out.println(""+buildApdu.length());
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 判断是否成功
        if (!buildApdu.substring(buildApdu.length() - 4).equals("")) {
            cardReader.disconnect();
            return ResultFactory.rspError("", ""
                    + buildApdu);
        }

        // 最近一次指令的返回串
        String apduResponse;
        String tongbao;
        // 判断是否需要分包
        if (buildApdu.startsWith("")) {
            byte[][] commands = ApduCommands.readRecordCommands(buildApdu,
                    necessaryTlvs); // 分包，返回分包的数据
            tongbao = TlvBuilder.getValue(necessaryTlvs, "");
            apduResponse = buildApdu;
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
            apduResponse = buildApdu;
            tongbao = null;
        }


        if (buildApdu.startsWith("")) {
            tlvsString = TlvBuilder.getValue(necessaryTlvs, "");
            for (int i = 0; i < necessaryTlvs.size(); i++) {
                System.out.println(""+necessaryTlvs.get(i).tag);
            }
            System.out.println(""+tlvsString);
            try {
                apduResponse = cardReader.transceive(ApduCommands
                        .generateAcCommand(tlvsString, necessaryTlvs));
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

        String appid;
        String cardCheckMethod;
        String arqc;
        String daikoudan;
        String xxxxarpc;
        if (buildApdu.startsWith("")) {
            // 按固定位置截取返回串
            appid = apduResponse.substring(4, 6);
            cardCheckMethod = apduResponse.substring(6, 10);
            arqc = apduResponse.substring(10, 26);
            daikoudan = apduResponse.substring(26, apduResponse.length() - 4);
            xxxxarpc = "";
        } else if (buildApdu.startsWith("")) {
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(apduResponse),
                    TlvEncoder.hexToBytes(apduResponse).length,
                    necessaryTlvs);

            for (int i = 0; i < necessaryTlvs.size(); i++) {
                System.out.println(""+necessaryTlvs.get(i).tag);

            }
            tongbao= TlvBuilder.getValue(necessaryTlvs, "");
            cardCheckMethod= TlvBuilder.getValue(necessaryTlvs, "");
            arqc = TlvBuilder.getValue(necessaryTlvs, "");
            daikoudan= TlvBuilder.getValue(necessaryTlvs, "");
            xxxxarpc = TlvBuilder.getValue(necessaryTlvs, "");
            appid= "";
        } else {
            cardCheckMethod = "";
            appid = "";
            daikoudan = "";
            arqc = "";
            xxxxarpc = "";
        }


        System.out.println(""+appid+""+cardCheckMethod+""+arqc+""+daikoudan+""+tongbao+""+xxxxarpc);




        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""+appid), (""+appid).length()/2, necessaryTlvs);
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""+arqc), (""+arqc).length()/2, necessaryTlvs);
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""+TlvEncoder.intToHex(daikoudan.length()/2)+daikoudan), (""+TlvEncoder.intToHex(daikoudan.length()/2)+daikoudan).length()/2, necessaryTlvs);
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""+cardCheckMethod), (""+cardCheckMethod).length()/2, necessaryTlvs);
        String lastinfo = "";
        lastinfo+="";
        lastinfo+=""+arqc;
        lastinfo+="";
        lastinfo+=""+appid;
        lastinfo+="";
        lastinfo+=""+TlvEncoder.intToHex(daikoudan.length()/2);
        lastinfo+=""+daikoudan;
        lastinfo+="";
        lastinfo+=deviceInfo; //设备信息
        lastinfo+="";
        lastinfo+=""+cardCheckMethod;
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
        String encrypt = "";
        encrypt = TlvBuilder.getValue(necessaryTlvs, "");
        if (encrypt == null) {
            encrypt = "";
        } else {
            encrypt = "" + encrypt;
        }
        System.out.println(""+lastinfo.length());
        System.out.println(""+encrypt.length());
        String track2 = TlvBuilder.getValue(necessaryTlvs, "");
        int index2=track2.indexOf("");
        if(index2 != -1){
            track2=track2.substring(0, index2);
        }
        track2=track2.replace("", "");
        track2=track2.replace("", "");
        System.out.println(""+track2.length());
        String cardNo1="";

        if (buildApdu.startsWith("")) {
            cardNo1= TlvBuilder.getValue(necessaryTlvs, "");
            int index=cardNo1.indexOf("");
            if(index != -1){
                cardNo1=cardNo1.substring(0, index);
            }
        }else if (buildApdu.startsWith("")){

            int index=track2.indexOf("");
            if(index != -1){
                cardNo1=track2.substring(0, index);
            }
        }
        System.out.println(""+cardNo1.length());
        HashMap<String, String> cardInfo = new HashMap<>();
        cardInfo.put("", cardNo1);
        cardInfo.put("", lastinfo+""+encrypt+""+track2);
        cardReader.disconnect();

        return ResultFactory.rspSuccess(cardInfo, TlvBuilder
                .serialize(necessaryTlvs));
    }

}
