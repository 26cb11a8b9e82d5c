package com.wellenex.tposapp.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtils2 {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
