package com.unionpay.fasteid.utils;

import android.util.Log;

/**
 * The eID SDK's log, under one tag.
 */
public class LogUtils {

    /**
     * One tag lets all SDK lines be filtered together in logcat.
     */
    private static final String TAG = "FastEid";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
