package com.sdk.interaction.interactionidentity.utils;

import android.util.Base64;

/**
 * Base64 编码
 */
public class Base64Util {

    /** The bytes as Base64 text on one line. */
    public static String encodeString(byte[] data) {
        // NO_WRAP leaves out the newline that DEFAULT adds every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
