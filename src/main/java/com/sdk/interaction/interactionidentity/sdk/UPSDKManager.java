package com.sdk.interaction.interactionidentity.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import app.interaction.identity.sdk.Config;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Entry point of the identity SDK. Each call posts the keys of its Bundle as a JSON object to the
 * SDK's server (Config.SERVER_URL + "/" + call name) on a worker thread and answers on the main
 * thread: a reply whose "result" is "success" goes to onSuccess unchanged, any other reply to
 * onError(status, msg).
 */
public class UPSDKManager {

    /**
     * The SDK's init-failure code, reported by humanCardCompare when no init succeeded with the token.
     */
    public static final String CODE_INIT_FAILED = "2024";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Token of the last init the server accepted; null before that or after a failed init.
     */
    private static volatile String initToken;

    /**
     * Checks the token with the server (Bundle: token, ivParam, brhId). The success reply carries
     * encryptAesKey.
     */
    public static void init(Context context, Bundle params, final IUPCallback callback) {
        final String token = params.getString("token");
        post("init", params, new IUPCallback() {
            @Override
            public void onSuccess(String json) {
                initToken = token;
                callback.onSuccess(json);
            }

            @Override
            public void onError(String code, String msg) {
                initToken = null;
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Person-vs-ID compare (Bundle: token, mode). The liveness screens are not part of this SDK
     * build yet, so only the server step runs; the success reply carries cardInfo and similarity.
     */
    public static void humanCardCompare(Context context, Bundle params, IUPCallback callback) {
        String token = params.getString("token");
        if (initToken == null || !initToken.equals(token)) {
            deliver(callback, null, CODE_INIT_FAILED, "SDK未初始化");
            return;
        }
        post("humanCardCompare", params, callback);
    }

    /**
     * Registration (Bundle: token, challenge).
     */
    public static void register(Context context, Bundle params, IUPCallback callback) {
        post("register", params, callback);
    }

    private static void post(final String call, Bundle params, final IUPCallback callback) {
        final JSONObject body = new JSONObject();
        for (String key : params.keySet()) {
            body.put(key, params.get(key));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder()
                            .url(Config.SERVER_URL + "/" + call)
                            .post(RequestBody.create(JSON_TYPE, body.toJSONString()))
                            .build();
                    String reply;
                    try (Response response = client.newCall(request).execute()) {
                        reply = response.body().string();
                    }
                    JSONObject json = JSON.parseObject(reply);
                    if ("success".equals(json.getString("result"))) {
                        deliver(callback, reply, null, null);
                    } else {
                        deliver(callback, null, json.getString("status"), json.getString("msg"));
                    }
                } catch (IOException e) {
                    deliver(callback, null, "0000011", "网络或服务器异常，请检查后重试");
                } catch (Exception e) {
                    deliver(callback, null, "9999999", e.getMessage());
                }
            }
        }, "UPSDKManager-" + call).start();
    }

    /**
     * Answers on the main thread: onSuccess(json) when json is set, otherwise onError(code, msg).
     */
    private static void deliver(final IUPCallback callback, final String json, final String code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    callback.onSuccess(json);
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
