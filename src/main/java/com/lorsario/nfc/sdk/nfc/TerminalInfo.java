package com.lorsario.nfc.sdk.nfc;

import android.os.Build;

import java.nio.charset.StandardCharsets;

/**
 * Identification of this device as card terminal.
 */
public class TerminalInfo {

    /**
     * The last 8 characters of the device serial (left-padded with '0'), as hex.
     */
    public static String getTerminalId() {
        String serial = Build.SERIAL;
        // Example: serial "AB12" becomes "0000AB12", and the result is 16 hex digits.
        String id = serial.length() >= 8 ? serial.substring(serial.length() - 8)
                : String.format("%8s", serial).replace(' ', '0');
        return TlvEncoder.bytesToHex(id.getBytes(StandardCharsets.US_ASCII));
    }
}
