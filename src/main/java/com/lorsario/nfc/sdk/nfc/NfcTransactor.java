/*
 * Runs one contactless card transaction over an NFC tag as a chain of APDU exchanges and returns
 * the result string built by ResultFactory. It first seeds transactionRequestTlvs with terminal
 * values: date, time, amount and terminal id. It then connects through NfcReader and works through
 * the steps in order, checking the two-byte status after each. The steps are a first select, a
 * record read, an application select by the AID found, the gpoCommand exchange built from the pdol
 * value, record reads, and the generateAcCommand exchange. An exception or status mismatch
 * disconnects and returns rspError. On success, the card's fields are added back as TLVs, selected
 * tags are concatenated into the field data, and the map and serialized TLV list go to rspSuccess.
 */
package com.lorsario.nfc.sdk.nfc;

import android.nfc.Tag;
import android.text.TextUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class NfcTransactor {

    /**
     * Execute NFC Transaction
     *
     * @param tag NFC Tag
     *
     * @return Transaction Result
     */
    public static String executeTransaction(Tag tag, HashMap<String, String> paramsMap, String price) {
        // The reader is a shared instance, so every exit path below disconnects it before
        // returning.
        NfcReader reader = NfcReader.getInstance();

        // transactionRequestTlvs gathers terminal values and card replies that later steps read
        // with getValue. initResponseTlvs holds only the first select and record replies, and the
        // AID is taken from it.
        final LinkedList<TlvBuilder.TlvEntry> transactionRequestTlvs = new LinkedList<>();
        final LinkedList<TlvBuilder.TlvEntry> initResponseTlvs = new LinkedList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String date = sdf.format(new Date());
        SimpleDateFormat hms = new SimpleDateFormat("");
        String hmsTime = hms.format(new Date());

        String terminalId = TerminalInfo.getTerminalId();
        try {
            // price is read as minor units and scaled to two decimals, rounding half up: 1234
            // becomes 12.34 and 5 becomes 0.05.
            BigDecimal amt = new BigDecimal(price);
            BigDecimal bigDecimal = amt.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            price = bigDecimal.toString();
            // Each terminal value is built as hex text, converted to bytes and parsed as TLV into
            // the request list, so later lookups by tag find it.
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + date), TlvEncoder.hexToBytes("" + date).length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + hmsTime), TlvEncoder.hexToBytes("" + hmsTime).length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + TlvEncoder.formatAmount(price) + ""),
                    TlvEncoder.hexToBytes("").length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + terminalId), TlvEncoder.hexToBytes("" + terminalId).length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, transactionRequestTlvs);
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(""), TlvEncoder.hexToBytes("").length, transactionRequestTlvs);
        } catch (Exception e) {
            // Any failure while seeding, such as a non-numeric price throwing
            // NumberFormatException, returns an error before the card is contacted.
            e.printStackTrace();

            reader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // A negative return from connect means no link to the card was made.
        int ret = reader.connect(tag);
        if (ret < 0) {
            reader.disconnect();
            return ResultFactory.rspError("", "");
        }

        String select;
        try {
            select = reader.transceive(ApduCommands.selectCommand());
        } catch (Exception e) {

            e.printStackTrace();
            reader.disconnect();
            return ResultFactory.rspError("", "");
        }

        // 状态字为响应的最后两个字节
        String selectSW = select.substring(select.length() - 4);

        // Only a matching status lets the reply be parsed; on a mismatch, the whole response text
        // is put into the error.
        if (selectSW.equals("")) {
            try {
                TlvBuilder.parseTlv(TlvEncoder.hexToBytes(select), TlvEncoder.hexToBytes(select).length, initResponseTlvs);
            } catch (Exception e) {
                e.printStackTrace();
                reader.disconnect();
                return ResultFactory.rspError("", "");
            }

        } else {
            reader.disconnect();
            return ResultFactory.rspError("", "" + select);
        }
        String readres;
        String idStr = "";

        // The command is assembled as hex text from intToHex of 1 and of 12 plus a fixed part,
        // then converted to bytes once for transceive.
        idStr += TlvEncoder.intToHex(1);
        idStr += TlvEncoder.intToHex(12);
        idStr += "";
        try {
            readres = reader.transceive(TlvEncoder.hexToBytes(idStr));
        } catch (IOException e) {
            e.printStackTrace();
            reader.disconnect();
            return ResultFactory.rspError("", "");
        }
        // Unlike the other steps, a mismatched status here is not an error. The reply is simply
        // not parsed, and the flow goes on to the application select.
        if (readres.substring(readres.length() - 4).equals("")) {
            try {
                TlvBuilder.parseTlv(TlvEncoder.hexToBytes(readres), TlvEncoder.hexToBytes(readres).length, initResponseTlvs);
            } catch (Exception e) {
                e.printStackTrace();
                reader.disconnect();
                return ResultFactory.rspError("", "");
            }

        }

        //选择应用命令;
        String aid = TlvBuilder.getValue(initResponseTlvs, "");
        String appSelect;
        try {
            // The application select reply is parsed into transactionRequestTlvs rather than
            // initResponseTlvs, so the pdol value is looked up there next.
            appSelect = reader.transceive(ApduCommands.selectAidCommand(aid));
        } catch (IOException e) {
            e.printStackTrace();
            reader.disconnect();
            return ResultFactory.rspError("", "");
        }

        String appSelectSW = appSelect.substring(appSelect.length() - 4);

        if (appSelectSW.equals("")) {
            try {
                TlvBuilder.parseTlv(TlvEncoder.hexToBytes(appSelect), TlvEncoder.hexToBytes(appSelect).length, transactionRequestTlvs);
            } catch (Exception e) {
                reader.disconnect();
                return ResultFactory.rspError("", "");
            }
        } else {
            reader.disconnect();
            return ResultFactory.rspError("", "" + appSelect);
        }

        // gpoCommand receives the pdol value together with every TLV collected so far, including
        // the terminal values seeded at the start.
        String pdol = TlvBuilder.getValue(transactionRequestTlvs, "");

        String gpoResponse;
        try {
            gpoResponse = reader.transceive(ApduCommands.gpoCommand(pdol, transactionRequestTlvs));
        } catch (IOException e) {
            e.printStackTrace();
            reader.disconnect();
            return ResultFactory.rspError("", "");
        }
        String gpoSW = gpoResponse.substring(gpoResponse.length() - 4);
        // A mismatched status ends the transaction and carries the full response in the error.
        if (!gpoSW.equals("")) {
            reader.disconnect();
            return ResultFactory.rspError("", "" + gpoResponse);
        }

        // readres starts as the gpo response so the field extraction below always has a value,
        // even when no later exchange replaces it.
        readres = gpoResponse;
        if (gpoResponse.startsWith("")) {
            // The prefix of gpoResponse decides which follow-up exchanges run. readRecordCommands
            // derives one command per record from the response and the collected TLVs.
            byte[][] readRecord = ApduCommands.readRecordCommands(gpoResponse, transactionRequestTlvs);
            TlvBuilder.getValue(transactionRequestTlvs, "");
            for (int i = 0; i < readRecord.length; i++) {
                try {
                    readres = reader.transceive(readRecord[i]);
                } catch (IOException e) {
                    e.printStackTrace();
                    reader.disconnect();
                    return ResultFactory.rspError("", "");
                }
                // Every record must come back with a matching status; a single bad record aborts
                // the whole transaction, unlike the optional read earlier.
                if (readres.substring(readres.length() - 4).equals("")) {
                    try {
                        TlvBuilder.parseTlv(TlvEncoder.hexToBytes(readres), TlvEncoder.hexToBytes(readres).length, transactionRequestTlvs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reader.disconnect();
                        return ResultFactory.rspError("", "");
                    }
                } else {
                    reader.disconnect();
                    return ResultFactory.rspError("", "" + readres);
                }
            }
        }

        if (gpoResponse.startsWith("")) {
            String acData = TlvBuilder.getValue(transactionRequestTlvs, "");
            try {
                // The generateAcCommand reply replaces readres and must end in the expected
                // status, or the transaction fails with that reply in the error.
                readres = reader.transceive(ApduCommands.generateAcCommand(acData, transactionRequestTlvs));
            } catch (IOException e) {
                e.printStackTrace();
                reader.disconnect();
                return ResultFactory.rspError("", "");
            }
            if (!readres.substring(readres.length() - 4).equals("")) {
                reader.disconnect();
                return ResultFactory.rspError("", "" + readres);
            }
        }

        String cardNumber = "";
        String cid;
        String atc;
        String cryptogram;
        String issuerData;
        if (gpoResponse.startsWith("")) {
            // For this response form, fields sit at fixed hex offsets after a 4-character header.
            // cid is characters 4 to 6 (one byte), atc is 6 to 10 (two bytes) and cryptogram is 10
            // to 26 (eight bytes). issuerData is everything before the final 4 status characters,
            // so a 40-character reply leaves 10 characters, five bytes.
            cid = readres.substring(4, 6);
            atc = readres.substring(6, 10);
            cryptogram = readres.substring(10, 26);
            issuerData = readres.substring(26, readres.length() - 4);
        } else if (gpoResponse.startsWith("")) {
            // This form is TLV-coded, so it is parsed into the request list and read by tag; cid
            // gets a fixed value instead of being read.
            TlvBuilder.parseTlv(TlvEncoder.hexToBytes(readres), TlvEncoder.hexToBytes(readres).length, transactionRequestTlvs);
            TlvBuilder.getValue(transactionRequestTlvs, "");
            atc = TlvBuilder.getValue(transactionRequestTlvs, "");
            cryptogram = TlvBuilder.getValue(transactionRequestTlvs, "");
            issuerData = TlvBuilder.getValue(transactionRequestTlvs, "");
            TlvBuilder.getValue(transactionRequestTlvs, "");
            cid = "";
        } else {
            // Any other response form leaves all four values at fixed defaults.
            issuerData = "";
            cid = "";
            atc = "";
            cryptogram = "";
        }
        // Each value is re-added as TLV, with the hex text's length halved, its byte count, passed
        // as the length.
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + cid), ("" + cid).length() / 2, transactionRequestTlvs);
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + cryptogram), ("" + cryptogram).length() / 2, transactionRequestTlvs);
        // issuerData is preceded by intToHex of its own byte count; for example, 10 hex characters
        // give intToHex(5).
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + TlvEncoder.intToHex(issuerData.length() / 2) + issuerData),
                ("" + TlvEncoder.intToHex(issuerData.length() / 2) + issuerData).length() / 2, transactionRequestTlvs);
        TlvBuilder.parseTlv(TlvEncoder.hexToBytes("" + atc), ("" + atc).length() / 2, transactionRequestTlvs);

        // The order of tagIds fixes the order of the TLVs in tlvData. appendTlv drops a tag that
        // is missing and has no default.
        List<String> tagIds = new ArrayList<>();
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        tagIds.add("");
        StringBuilder sb = new StringBuilder();
        for (String tagId : tagIds) {
            appendTlv(sb, transactionRequestTlvs, tagId);
        }
        String tlvData = sb.toString();
        String extraValue = TlvBuilder.getValue(transactionRequestTlvs, "");
        // The null check keeps the word null out of extraField when the tag is absent.
        String extraField = extraValue == null ? "" : "" + extraValue;
        String trackValue = TlvBuilder.getValue(transactionRequestTlvs, "");
        int trackEnd = trackValue.indexOf("");
        // The track value is cut at the index found by indexOf when there is a match, otherwise
        // kept whole, and then two replace calls strip substrings from it.
        String track = (trackEnd != -1 ? trackValue.substring(0, trackEnd) : trackValue).replace("", "").replace("", "");
        if (gpoResponse.startsWith("")) {
            // The card number is taken from a tag lookup for one response form and from the track
            // for the other, in both cases cut at the separator. In the track case without a
            // separator, cardNumber keeps its initial value.
            cardNumber = TlvBuilder.getValue(transactionRequestTlvs, "");
            int separator = cardNumber.indexOf("");
            if (separator != -1) {
                cardNumber = cardNumber.substring(0, separator);
            }
        } else if (gpoResponse.startsWith("")) {
            int separator = track.indexOf("");
            if (separator != -1) {
                cardNumber = track.substring(0, separator);
            }
        }

        HashMap<String, String> resMap = new HashMap<>();
        // fieldData joins tlvData, extraField and track in that order with fixed parts between
        // them.
        String fieldData = tlvData + "";
        fieldData = fieldData + extraField + "";
        fieldData = fieldData + track;
        resMap.put("", cardNumber);
        resMap.put("", fieldData);

        // The reader is released on the success path too, only after all lookups are done.
        reader.disconnect();
        return ResultFactory.rspSuccess(resMap, TlvBuilder.serialize(transactionRequestTlvs));
    }

    /**
     * Appends the tag, a length from intToHex of the value's byte count, and the value. Example: a
     * value of 6 hex characters appends tag + intToHex(3) + value. A tag missing from the list
     * gets a default only when it is one of the tags checked below; any other missing tag is left
     * out entirely.
     */
    private static void appendTlv(StringBuilder sb, LinkedList<TlvBuilder.TlvEntry> transactionRequestTlvs, String tagId) {
        String tagValue = TlvBuilder.getValue(transactionRequestTlvs, tagId);
        if (tagValue == null) {
            if (TextUtils.equals(tagId, "") || TextUtils.equals(tagId, "")) {
                tagValue = "";
            } else if (TextUtils.equals(tagId, "")) {
                tagValue = "";
            } else if (TextUtils.equals(tagId, "")) {
                tagValue = "";
            } else if (TextUtils.equals(tagId, "")) {
                tagValue = "";
            } else if (TextUtils.equals(tagId, "")) {
                tagValue = "";
            } else if (TextUtils.equals(tagId, "")) {
                tagValue = "";
            } else {
                return;
            }
        }
        sb.append(tagId).append(TlvEncoder.intToHex(tagValue.length() / 2)).append(tagValue);
    }
}
