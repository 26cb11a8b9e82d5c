package com.lorsario.nfc.sdk.nfc;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Result strings of the card read: JSON whose "resp" is "00" on success.
 */
public class ResultFactory {

    /**
     * {"resp": code, "msg": msg}
     */
    public static String rspError(String code, String msg) {
        // A LinkedHashMap keeps "resp" ahead of "msg".
        Map<String, String> result = new LinkedHashMap<>();
        result.put("resp", code);
        result.put("msg", msg);
        return new JSONObject(result).toString();
    }

    /**
     * {"resp": "00", "xml": ...}; the XML holds respCode 0000, one element per entry of fields and
     * the card's data objects (tlvData) under tlvData.
     */
    public static String rspSuccess(HashMap<String, String> fields, String tlvData) {
        StringBuilder xml = new StringBuilder("<root><respCode>0000</respCode>");
        // Elements follow the HashMap's iteration order, which is not fixed. Keys and values are
        // written as they are.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            xml.append('<').append(field.getKey()).append('>').append(field.getValue())
                    .append("</").append(field.getKey()).append('>');
        }
        // tlvData always comes last, after the fields.
        xml.append("<tlvData>").append(tlvData).append("</tlvData></root>");
        Map<String, String> result = new LinkedHashMap<>();
        result.put("resp", "00");
        result.put("xml", xml.toString());
        return new JSONObject(result).toString();
    }
}
