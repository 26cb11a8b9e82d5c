/*
 * Writes warnings to logcat, under the fixed tag UPSDK or under the caller's own tag.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class UPLog {

    private static final String TAG = "UPSDK";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
