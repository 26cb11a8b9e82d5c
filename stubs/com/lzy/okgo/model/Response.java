/*
 * Stand-in for OkGo's response (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /**
     * Null when the request failed.
     */
    public T body() {
        return body;
    }
}
