/*
 * Supplies RSA key material: getPublicKey builds a key string from three parts, and getEnvKey
 * chooses a value by comparing the configured base URL.
 */
package com.wellenex.tposapp.security;

import android.content.Context;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.http.base.Urls;
import com.wellenex.tposapp.jnindk.JniUtil;

/**
 * rsa公钥读取
 */
public class RsaKeyProvider {
    public static String getEnvKey() {
        if (Urls.URL.equals("http://203.0.113.10:8890")) {
            return "";
            //  正式环境
        } else if (Urls.URL.equals("http://staging.example:8890")) {
            //测试环境
        }
        return "";

    }

    /**
     * Joins, in this order, a fixed prefix, the aid string resource and the native key. A Context
     * is needed for resources, and a new JniUtil is created on each call.
     */
    public static String getPublicKey(Context mContext) {

        // 固定秘钥前缀、资源中的片段与从jni获取的秘钥拼接
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAF3ns/CMR8tu3sAiZSlQfT9AMXdLIQZtr3/"
                + mContext.getResources().getString(R.string.aid)
                + ((new JniUtil()).getKey());
    }
}
