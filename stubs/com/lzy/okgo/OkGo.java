/*
 * Stand-in for the OkGo HTTP library (not in a registry reached here): the calls the app makes,
 * carried out by OkHttp 3.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

import okhttp3.OkHttpClient;

public class OkGo {

    static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> Request<T> get(String url) {
        return new Request<>(CLIENT, "GET", url);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(CLIENT, "POST", url);
    }
}
