/*
 * Writes debug, info and error lines to Logcat; each alias method forwards to log, info or error.
 */
package com.wellenex.tposapp.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtils2 {

    private static final String TAG = "LogUtils2";

    public static void log(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * An error under the class's own tag.
     */
    public static void logError(String msg) {
        error(TAG, msg);
    }
}
