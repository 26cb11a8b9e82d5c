/*
 * Reads the device model, brand and Android release from the static Build fields; getOsVersion
 * returns the same value as getSystemVersion.
 */
package com.wellenex.tposapp.util;

import android.os.Build;

/**
 * The phone's model and system.
 */
public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The Android release, e.g. "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return getSystemVersion();
    }
}
