/*
 * Stand-in for OkGo's request builder (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class Request<T> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final OkHttpClient client;
    private final String method;
    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private Object tag;
    private String json;
    private MediaType type = JSON;
    private boolean multipart;
    private Converter<T> converter;

    public Request(OkHttpClient client, String method, String url) {
        this.client = client;
        this.method = method;
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> headers(HttpHeaders headers) {
        this.headers.putAll(headers);
        return this;
    }

    public Request<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public Request<T> upJson(JSONObject json) {
        return upJson(json.toString());
    }

    public Request<T> upString(String text, MediaType type) {
        this.json = text;
        this.type = type;
        return this;
    }

    public Request<T> params(HttpParams params) {
        this.params.putAll(params);
        return this;
    }

    public Request<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public Request<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public Request<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    public Call<T> adapt() {
        return new Call<>(client.newCall(build()), converter);
    }

    /**
     * Runs the request on OkHttp's threads; the callback converts the body there and gets the
     * result on the main thread (a null body when the exchange failed or the status was an error).
     */
    public void execute(final Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // OkGo reports a failed exchange through the callback's onError and never passes
                // it to onSuccess. This stub hands every outcome to onSuccess, so callers must
                // check the body for null.
                mainHandler.post(() -> callback.onSuccess(new Response<>(null)));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                T body;
                try (okhttp3.Response closing = raw) {
                    body = raw.isSuccessful() ? callback.convertResponse(raw) : null;
                } catch (Throwable e) {
                    body = null;
                }
                final T result = body;
                mainHandler.post(() -> callback.onSuccess(new Response<>(result)));
            }
        });
    }

    /**
     * A GET, or a body beside JSON, carries the params in the query; a multipart body carries
     * them as fields beside the files; otherwise they are a form.
     */
    private okhttp3.Request build() {
        HttpUrl.Builder address = HttpUrl.get(url).newBuilder();
        RequestBody body = null;
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                parts.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                parts.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = parts.build();
        } else if (json != null || "GET".equals(method)) {
            // Params join the query here whenever a JSON or string body is set. OkGo by default
            // leaves them out in that case unless its URL splicing option is turned on.
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.addQueryParameter(param.getKey(), param.getValue());
            }
            body = json == null ? null : RequestBody.create(type, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(address.build()).method(method, body).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return request.build();
    }
}
