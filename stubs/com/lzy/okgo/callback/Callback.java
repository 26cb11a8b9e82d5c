/*
 * Stand-in for OkGo's request callback (see com.lzy.okgo.OkGo): told on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public interface Callback<T> extends Converter<T> {

    /**
     * The body is null when the request failed.
     */
    void onSuccess(Response<T> response);

    void downloadProgress(Progress progress);
}
