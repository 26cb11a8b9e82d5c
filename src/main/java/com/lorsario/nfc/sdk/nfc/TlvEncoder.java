package com.lorsario.nfc.sdk.nfc;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * Hex conversions for the card read.
 */
public class TlvEncoder {

    public static byte[] hexToBytes(String hex) {
        // With an odd number of digits, the last one is dropped.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Always two upper-case digits per byte.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The characters of text as ASCII bytes, e.g. "1234" gives 31 32 33 34.
     */
    public static byte[] stringToBytes(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * One byte as two hex digits, e.g. 12 gives "0C".
     */
    public static String intToHex(int value) {
        // Only 0 to 255 give two digits. Example: 300 gives "12C".
        return String.format("%02X", value);
    }

    /**
     * An amount in yuan as the 12-digit amount in fen, e.g. "12.50" gives "000000001250".
     */
    public static String formatAmount(String yuan) {
        // Digits past the fen are cut off. Example: "12.505" gives "000000001250".
        return String.format("%012d", new BigDecimal(yuan).movePointRight(2).toBigInteger());
    }
}
