/*
 * Gives the device's ANDROID_ID through one lazily created, process-wide instance that holds the
 * application context.
 */
package com.wellenex.tposapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The device's identity, sent as appSN.
 */
public class DeviceInfoUtils {

    private static DeviceInfoUtils instance;

    private final Context context;

    private DeviceInfoUtils(Context context) {
        // Keeping the application context rather than the caller's context lets the single
        // instance outlive any one screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfoUtils getInstance(Context context) {
        // Once the instance exists, the context passed on later calls is ignored.
        if (instance == null) {
            instance = new DeviceInfoUtils(context);
        }
        return instance;
    }

    /**
     * The system's ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceInfo() {
        return getDeviceId();
    }
}
