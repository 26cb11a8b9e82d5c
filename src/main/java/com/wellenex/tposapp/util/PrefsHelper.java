package com.wellenex.tposapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's key-value store: a String is kept as it is, any other object as its JSON.
 */
public class PrefsHelper {

    private static PrefsHelper instance;

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        // The application context is used, and every caller shares the one file named "tposapp".
        prefs = context.getApplicationContext().getSharedPreferences("tposapp", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    /**
     * Null when the key was never written.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk later; a null value removes the key.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, Object value) {
        // A String is stored without quotes, so reading back a non-String needs JSON parsing by
        // the caller.
        putString(key, value instanceof String ? (String) value : JSON.toJSONString(value));
    }
}
