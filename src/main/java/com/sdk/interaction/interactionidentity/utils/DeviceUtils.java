/*
 * Reads the device's ANDROID_ID from the secure settings through the context's content resolver.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识
 */
public class DeviceUtils {

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
