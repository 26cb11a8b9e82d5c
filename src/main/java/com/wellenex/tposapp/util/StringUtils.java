package com.wellenex.tposapp.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;

public class StringUtils {

    /**
     * True for null and for text of no length.
     */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    /**
     * The bitmap as JPEG, in Base64.
     */
    public static String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The text of the value, in Base64.
     */
    public static String encodeBase64(Object value) {
        return Base64.encodeToString(String.valueOf(value).getBytes(), Base64.DEFAULT);
    }
}
