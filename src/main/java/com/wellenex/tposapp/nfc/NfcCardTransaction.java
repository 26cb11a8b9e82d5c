package com.wellenex.tposapp.nfc;

import android.nfc.Tag;

import com.wellenex.tposapp.util.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class NfcCardTransaction {


    public static String processTag(Tag tag,HashMap<String,String> data) {
        System.out.println("@@@@@@@@@@@@@"+StringUtils.bytesToHex(StringUtils.stringToBytes("1234")));

        CardReader cardReader = CardReader.getInstance();
        LinkedList<TlvUtils.TlvEntry> necessaryTlvs = new LinkedList<>();
        LinkedList<TlvUtils.TlvEntry> tlvList = new LinkedList<>();

        String tDate= new SimpleDateFormat("").format(new Date());
        String tTime= new SimpleDateFormat("").format(new Date());
        String deviceInfo=DeviceInfo.getDeviceInfo();






        // 1. 组装起手式
        try {
            TlvUtils.parse(StringUtils.hexToBytes(""), StringUtils.hexToBytes("").length, necessaryTlvs);

            TlvUtils.parse(StringUtils.hexToBytes("" + tDate), StringUtils.hexToBytes("" + tDate).length, necessaryTlvs);

            TlvUtils.parse(StringUtils.hexToBytes("" + tTime), StringUtils.hexToBytes("" + tTime).length, necessaryTlvs);

            TlvUtils.parse(StringUtils.hexToBytes("" + StringUtils.bytesToHex(StringUtils.stringToBytes("1234"))+""), StringUtils.hexToBytes("").length, necessaryTlvs);

            TlvUtils.parse(StringUtils.hexToBytes(""), StringUtils.hexToBytes("").length, necessaryTlvs);

            TlvUtils.parse(StringUtils.hexToBytes("" + deviceInfo), StringUtils.hexToBytes("" + deviceInfo).length,necessaryTlvs);

            TlvUtils.parse(StringUtils.hexToBytes(""), StringUtils.hexToBytes("").length, necessaryTlvs);

            TlvUtils.parse(StringUtils.hexToBytes(""), StringUtils.hexToBytes("").length, necessaryTlvs);

            TlvUtils.parse(StringUtils.hexToBytes(""), StringUtils.hexToBytes("").length, necessaryTlvs);

        } catch (Exception e) {
            e.printStackTrace();
            cardReader.close();
            return TransactionResult.failure("", "");
        }

        // 2. 连接NFC感应
        if (cardReader.connect(tag) < 0) {
            cardReader.close();
            return TransactionResult.failure("", "");
        }

        // 3. 发送激活TAG指令
        String buildSelect;
        try {
            buildSelect = cardReader.exchange(ApduBuilder.buildSelect());
            System.out.println(""+buildSelect);
        } catch (Exception e) {
            e.printStackTrace();
            cardReader.close();
            return TransactionResult.failure("", "");
        }
        // 判断是否成功
        if (!buildSelect.substring(buildSelect.length() - 4).equals("")) {
            System.out.println("");
            cardReader.close();
            return TransactionResult.failure("", ""
                    + buildSelect);
        }

        // 4. 解析返回的TLV
        try {
            TlvUtils.parse(StringUtils.hexToBytes(buildSelect),
                    StringUtils.hexToBytes(buildSelect).length, tlvList);
            System.out.println("");
        } catch (Exception e) {
            System.out.println("");
            e.printStackTrace();
            cardReader.close();
            return TransactionResult.failure("", "");
        }

        // 5. 发送第二条指令
        System.out.println(""+1);
        String tlvs1805 = "";
        tlvs1805 += StringUtils.intToHex(1);
        tlvs1805 += StringUtils.intToHex(12);
        tlvs1805 += "";
        String tlvs1805string = "";
        try {
            tlvs1805string = cardReader.exchange(StringUtils
                    .hexToBytes(tlvs1805));
            System.out.println(""+tlvs1805string);
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.close();
            return TransactionResult.failure("", "");
        }

        // 5.1 判断是否成功
        if (tlvs1805string.substring(tlvs1805string.length() - 4).equals("")) {
            System.out.println("");

            try {
                TlvUtils.parse(StringUtils.hexToBytes(tlvs1805string),
                        StringUtils.hexToBytes(tlvs1805string).length,
                        tlvList);
            } catch (Exception e) {
                e.printStackTrace();
                cardReader.close();
                return TransactionResult.failure("", "");
            }



        }

        // 6. 由返回的TLV组装指令并发送
        String tlvsstring=null;
        tlvsstring = TlvUtils.join(tlvList, "");
        System.out.println(""+tlvsstring);

        String buildCommand = null;
        try {
            buildCommand = cardReader.exchange(ApduBuilder
                    .buildCommand(tlvsstring));
            System.out.println(""+buildCommand);
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.close();
            return TransactionResult.failure("", "");
        }

        // 判断是否成功
        if (!buildCommand.substring(buildCommand.length() - 4).equals("")) {
            cardReader.close();
            return TransactionResult.failure("", ""
                    + buildCommand);
        }

        try {
            TlvUtils.parse(StringUtils.hexToBytes(buildCommand),
                    StringUtils.hexToBytes(buildCommand).length,
                    necessaryTlvs);
        } catch (Exception e) {
            cardReader.close();
            return TransactionResult.failure("", "");
        }


        // 7. 生成APDU指令并发送
        String tlvsString = null;
        tlvsString = TlvUtils.join(necessaryTlvs, "");
        System.out.println(""+tlvsString);
        String buildApdu = null;
        try {
            buildApdu = cardReader.exchange(ApduBuilder
                    .buildApduChain(tlvsString, necessaryTlvs));
            System.out.println(""+buildApdu);
        } catch (IOException e) {
            e.printStackTrace();
            cardReader.close();
            return TransactionResult.failure("", "");
        }

        // 判断是否成功
        if (!buildApdu.substring(buildApdu.length() - 4).equals("")) {
            cardReader.close();
            return TransactionResult.failure("", ""
                    + buildApdu);
        }

        // 最近一次指令的返回串
        String apduResponse;
        String tongbao;
        // 判断是否需要分包
        if (buildApdu.startsWith("")) {
            byte[][] commands = ApduBuilder.splitChunks(buildApdu,
                    necessaryTlvs); // 分包，返回分包的数据
            tongbao = TlvUtils.join(necessaryTlvs, "");
            apduResponse = buildApdu;
            for (int i = 0; i < commands.length;) {
                try {
                    apduResponse = cardReader.exchange(commands[i]); // 发送APDU指令获取返回串
                } catch (IOException e) {
                    e.printStackTrace();
                    cardReader.close();
                    return TransactionResult.failure("", "");
                }
                // 判断是否成功
                if (apduResponse.substring(apduResponse.length() - 4).equals("")) {
                    i++;
                    try {
                        TlvUtils.parse(StringUtils.hexToBytes(apduResponse),
                                StringUtils.hexToBytes(apduResponse).length,
                                necessaryTlvs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        cardReader.close();
                        return TransactionResult.failure("", "");
                    }
                } else {
                    cardReader.close();
                    return TransactionResult.failure("", ""
                            + apduResponse);
                }
            }
        } else {
            apduResponse = buildApdu;
            tongbao = null;
        }


        if (buildApdu.startsWith("")) {
            tlvsString = TlvUtils.join(necessaryTlvs, "");
            for (int i = 0; i < necessaryTlvs.size(); i++) {
                System.out.println(""+necessaryTlvs.get(i).tag
                        + "" + necessaryTlvs.get(i).value);
            }
            System.out.println(""+tlvsString);
            try {
                apduResponse = cardReader.exchange(ApduBuilder
                        .buildApduWithTlvs(tlvsString, necessaryTlvs));
                System.out.println(""+apduResponse);
            } catch (IOException e) {
                e.printStackTrace();
                cardReader.close();
                return TransactionResult.failure("", "");
            }

            // 判断是否成功
            if (!apduResponse.substring(apduResponse.length() - 4).equals("")) {
                cardReader.close();
                return TransactionResult.failure("", ""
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
            TlvUtils.parse(StringUtils.hexToBytes(apduResponse),
                    StringUtils.hexToBytes(apduResponse).length,
                    necessaryTlvs);

            for (int i = 0; i < necessaryTlvs.size(); i++) {
                System.out.println(""+necessaryTlvs.get(i).tag
                        + "" + necessaryTlvs.get(i).value);

            }
            tongbao= TlvUtils.join(necessaryTlvs, "");
            cardCheckMethod= TlvUtils.join(necessaryTlvs, "");
            arqc = TlvUtils.join(necessaryTlvs, "");
            daikoudan= TlvUtils.join(necessaryTlvs, "");
            xxxxarpc = TlvUtils.join(necessaryTlvs, "");
            appid= "";
        } else {
            cardCheckMethod = "";
            appid = "";
            daikoudan = "";
            arqc = "";
            xxxxarpc = "";
        }


        System.out.println(""+appid+""+cardCheckMethod+""+arqc+""+daikoudan+""+tongbao+""+xxxxarpc);




        TlvUtils.parse(StringUtils.hexToBytes(""+appid), (""+appid).length()/2, necessaryTlvs);
        TlvUtils.parse(StringUtils.hexToBytes(""+arqc), (""+arqc).length()/2, necessaryTlvs);
        TlvUtils.parse(StringUtils.hexToBytes(""+StringUtils.intToHex(daikoudan.length()/2)+daikoudan), (""+StringUtils.intToHex(daikoudan.length()/2)+daikoudan).length()/2, necessaryTlvs);
        TlvUtils.parse(StringUtils.hexToBytes(""+cardCheckMethod), (""+cardCheckMethod).length()/2, necessaryTlvs);
        String lastinfo = "";
        lastinfo+="";
        lastinfo+=""+arqc;
        lastinfo+="";
        lastinfo+=""+appid;
        lastinfo+="";
        lastinfo+=""+StringUtils.intToHex(daikoudan.length()/2);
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
        lastinfo+=""+StringUtils.bytesToHex(StringUtils.stringToBytes("1234"));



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
        encrypt = TlvUtils.join(necessaryTlvs, "");
        if (encrypt == null) {
            encrypt = "";
        } else {
            encrypt = "" + encrypt;
        }
        System.out.println(""+lastinfo);
        System.out.println(""+encrypt);
        String track2 = TlvUtils.join(necessaryTlvs, "");
        int index2=track2.indexOf("");
        if(index2 != -1){
            track2=track2.substring(0, index2);
        }
        track2=track2.replace("", "");
        track2=track2.replace("", "");
        System.out.println(""+track2);
        String cardNo1="";

        if (buildApdu.startsWith("")) {
            cardNo1= TlvUtils.join(necessaryTlvs, "");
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
        System.out.println(""+cardNo1);
        HashMap<String, String> cardInfo = new HashMap<>();
        cardInfo.put("", cardNo1);
        cardInfo.put("", lastinfo+""+encrypt+""+track2);

        return TransactionResult.success(cardInfo, TlvUtils
                .joinAll(necessaryTlvs));
    }

}
