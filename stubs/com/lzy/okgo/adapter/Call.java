/*
 * Stand-in for OkGo's call (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

public class Call<T> {

    private final okhttp3.Call call;
    private final Converter<T> converter;

    public Call(okhttp3.Call call, Converter<T> converter) {
        this.call = call;
        this.converter = converter;
    }

    /**
     * Runs the request on this thread. A failed exchange or an HTTP error status gives a response
     * with no body, as OkGo's does.
     */
    public Response<T> execute() {
        try (okhttp3.Response raw = call.execute()) {
            if (!raw.isSuccessful()) {
                return new Response<>(null);
            }
            return new Response<>(converter.convertResponse(raw));
        } catch (Throwable e) {
            return new Response<>(null);
        }
    }
}
