/*
 * Hashes text with SHA-256 and writes the 32-byte digest as 64 lower-case hex characters.
 */
package com.sdk.interaction.interactionidentity.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 十六进制摘要
 */
public class HexUtil {

    /** The SHA-256 of the UTF-8 text in lower-case hex. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps a leading zero and prints a negative byte unsigned, so 10 prints as
                // 0a and -1 as ff, two characters for every byte.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
