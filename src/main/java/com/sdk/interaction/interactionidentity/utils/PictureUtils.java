/*
 * Compresses a bitmap to JPEG at quality 90 in memory and returns the bytes as single-line Base64.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片编码
 */
public class PictureUtils {

    /** The picture as a Base64 JPEG (quality 90). */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
