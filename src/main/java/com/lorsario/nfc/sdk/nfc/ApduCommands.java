package com.lorsario.nfc.sdk.nfc;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Command APDUs of the contactless card read (EMV), in the order NfcTransactor sends them: select
 * of the payment system environment, select of the application, GET PROCESSING OPTIONS, READ RECORD
 * for each record the AFL names, GENERATE AC.
 */
public class ApduCommands {

    /**
     * SELECT of the proximity payment system environment ("2PAY.SYS.DDF01").
     */
    public static byte[] selectCommand() {
        // The name is sent as ASCII hex: 14 characters give Lc 0E.
        return select(TlvEncoder.bytesToHex("2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII)));
    }

    /**
     * SELECT of the application by its AID (tag 4F of the environment's answer); its answer holds
     * the PDOL for GET PROCESSING OPTIONS.
     */
    public static byte[] selectAidCommand(String aid) {
        return select(aid);
    }

    /**
     * GET PROCESSING OPTIONS: the PDOL filled from tlvs in command template 83 (empty without PDOL).
     */
    public static byte[] gpoCommand(String pdol, LinkedList<TlvBuilder.TlvEntry> tlvs) {
        String data = dolData(pdol, tlvs);
        // Lc of template 83 counts bytes. With no PDOL the command is 80A80000 02 8300 00.
        return command("80A80000", "83" + TlvEncoder.intToHex(data.length() / 2) + data);
    }

    /**
     * READ RECORD commands for every record the AFL names. The GET PROCESSING OPTIONS answer is
     * added to tlvs first: a format 1 answer (tag 80) as AIP (82) and AFL (94), a format 2 answer
     * with its own objects.
     */
    public static byte[][] readRecordCommands(String gpoResponse, LinkedList<TlvBuilder.TlvEntry> tlvs) {
        byte[] answer = TlvEncoder.hexToBytes(gpoResponse);
        LinkedList<TlvBuilder.TlvEntry> found = new LinkedList<>();
        // the last two bytes are the status word
        TlvBuilder.parseTlv(answer, answer.length - 2, found);
        for (TlvBuilder.TlvEntry entry : found) {
            if (entry.tag.equals("80")) {
                // Format 1: the first 2 bytes (4 hex digits) are the AIP and the rest is the AFL.
                tlvs.add(new TlvBuilder.TlvEntry("82", entry.value.substring(0, 4)));
                tlvs.add(new TlvBuilder.TlvEntry("94", entry.value.substring(4)));
            } else {
                // parseTlv has already opened a format 2 template, so its objects are added one by
                // one.
                tlvs.add(entry);
            }
        }
        List<byte[]> commands = new ArrayList<>();
        // The first 94 in tlvs wins. No AFL gives no READ RECORD commands.
        String afl = TlvBuilder.getValue(tlvs, "94");
        // each AFL entry has 4 bytes: SFI in the upper five bits, first record, last record, and
        // the number of records for offline authentication
        for (int i = 0; afl != null && i + 8 <= afl.length(); i += 8) {
            // Example: AFL entry 08010100 gives SFI 1 and records 1 to 1. The command is
            // 00B2010C00, with P2 = (1 << 3) | 4.
            int sfi = Integer.parseInt(afl.substring(i, i + 2), 16) >> 3;
            int first = Integer.parseInt(afl.substring(i + 2, i + 4), 16);
            int last = Integer.parseInt(afl.substring(i + 4, i + 6), 16);
            // A first record beyond the last one gives no commands for that entry.
            for (int record = first; record <= last; record++) {
                commands.add(TlvEncoder.hexToBytes("00B2" + TlvEncoder.intToHex(record)
                        + TlvEncoder.intToHex((sfi << 3) | 4) + "00"));
            }
        }
        return commands.toArray(new byte[0][]);
    }

    /**
     * GENERATE AC asking for an ARQC (online authorisation), with CDOL1 filled from tlvs.
     */
    public static byte[] generateAcCommand(String cdol, LinkedList<TlvBuilder.TlvEntry> tlvs) {
        // No CDOL gives an empty data field with Lc 00.
        return command("80AE8000", dolData(cdol, tlvs));
    }

    private static byte[] select(String nameHex) {
        return command("00A40400", nameHex);
    }

    /**
     * Header, Lc, data and Le 00 as one command APDU.
     */
    private static byte[] command(String header, String data) {
        // Lc is the data length in bytes, half its hex digits.
        return TlvEncoder.hexToBytes(header + TlvEncoder.intToHex(data.length() / 2) + data + "00");
    }

    /**
     * The data a data object list (tag, length pairs) asks for: each tag's value from tlvs, cut or
     * padded on the right with 00 to the length asked; tags not in tlvs give zeros.
     */
    private static String dolData(String dol, LinkedList<TlvBuilder.TlvEntry> tlvs) {
        StringBuilder sb = new StringBuilder();
        // A null DOL asks for nothing and gives empty data.
        byte[] list = dol == null ? new byte[0] : TlvEncoder.hexToBytes(dol);
        int i = 0;
        while (i < list.length) {
            // Multi-byte tags such as 9F02 are read whole.
            int tagEnd = TlvBuilder.tagEnd(list, i);
            String tag = TlvEncoder.bytesToHex(Arrays.copyOfRange(list, i, tagEnd));
            // A DOL length is one byte with no long form, doubled to count hex digits.
            int len = (list[tagEnd] & 0xFF) * 2;
            i = tagEnd + 1;
            String value = TlvBuilder.getValue(tlvs, tag);
            if (value == null) {
                value = "";
            }
            // Longer values keep their left part. Shorter ones are filled with '0' on the right.
            // Example: 2 bytes asked of "12" give "1200".
            StringBuilder field = new StringBuilder(value.length() > len ? value.substring(0, len) : value);
            while (field.length() < len) {
                field.append('0');
            }
            sb.append(field);
        }
        return sb.toString();
    }
}
