package com.sdk.interaction.interactionidentity.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;
import com.sdk.interaction.interactionidentity.activity.PasswordActivity;
import com.sdk.interaction.interactionidentity.utils.AesUtil;
import com.sdk.interaction.interactionidentity.utils.DeviceUtils;
import com.sdk.interaction.interactionidentity.utils.HttpUtils;
import com.sdk.interaction.interactionidentity.utils.ThreadManager;
import com.sdk.interaction.interactionidentity.vo.CompareReq;
import com.sdk.interaction.interactionidentity.vo.InitReq;
import com.sdk.interaction.interactionidentity.vo.Msg;

import java.io.IOException;
import java.util.UUID;

import app.interaction.identity.sdk.Config;
import ext.face.sdk.core.mode.ModeChecker;

/**
 * Entry point of the identity SDK. Requests go to the SDK's server (Config.SERVER_URL + path) as the
 * JSON of a request object plus the caller's token; a reply whose "result" is "success" goes to
 * onSuccess unchanged, any other to onError(status, msg). Callbacks arrive on the main thread.
 */
public class UPSDKManager {

    /**
     * Registers the device (Bundle: token, ivParam, brhId). The server checks the token and answers
     * {result:"success", encryptAesKey}: the AES key for this device's card data, RSA-encrypted
     * with the app's public key; ivParam is the IV that data is encrypted with.
     */
    public static void init(Context context, Bundle params, IUPCallback callback) {
        InitReq req = new InitReq();
        req.setAppId(context.getPackageName());
        req.setDeviceId(DeviceUtils.getDeviceId(context));
        req.setBrhId(params.getString("brhId"));
        req.setDeviceModel(Build.MODEL);
        req.setIvParam(params.getString("ivParam"));
        req.setSeed(AesUtil.generateSeed());
        post("/init", request(req, params.getString("token")), callback);
    }

    /**
     * Person-vs-ID compare (Bundle: token, mode). The mode's steps run in turn, each on its own
     * screen: fingerprint, password, then the liveness check that yields the face picture; the
     * server then compares them with the ID record of the token's user and answers
     * {result:"success", cardInfo, similarity}: cardInfo the record as JSON, AES-encrypted with the
     * key and IV of init; similarity only when a face was sent.
     */
    public static void humanCardCompare(Context context, Bundle params, IUPCallback callback) {
        // The mode is resolved once, and every step decision below uses that value.
        new CompareSteps(context, params.getString("token"), ModeChecker.resolveMode(params.getString("mode")), callback).next();
    }

    /**
     * Registration (Bundle: token, challenge) of the device initialised with the token.
     */
    public static void register(Context context, Bundle params, IUPCallback callback) {
        JSONObject req = request(null, params.getString("token"));
        req.put("appId", context.getPackageName());
        req.put("deviceId", DeviceUtils.getDeviceId(context));
        req.put("challenge", params.getString("challenge"));
        post("/register", req, callback);
    }

    private static JSONObject request(Object req, String token) {
        // A request object becomes a JSONObject of its properties. The token is added to every
        // body.
        JSONObject json = req == null ? new JSONObject() : (JSONObject) JSON.toJSON(req);
        json.put("token", token);
        return json;
    }

    private static void post(final String path, final JSONObject body, final IUPCallback callback) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread because the network call must stay off the main
                    // thread.
                    String reply = HttpUtils.httpRequestJson(Config.SERVER_URL + path, body.toJSONString());
                    // A reply that does not parse to an object fails below and is reported as
                    // 9999999.
                    JSONObject json = JSON.parseObject(reply);
                    // Only an exact "success" counts. Anything else, including a missing result,
                    // goes to onError.
                    if ("success".equals(json.getString("result"))) {
                        deliver(callback, reply, null, null);
                    } else {
                        // status and msg are passed as the server sent them and may be null if
                        // absent.
                        deliver(callback, null, json.getString("status"), json.getString("msg"));
                    }
                } catch (IOException e) {
                    // This must stay ahead of the Exception catch, or network failures would be
                    // reported as 9999999.
                    deliver(callback, null, "0000011", "网络或服务器异常，请检查后重试");
                } catch (Exception e) {
                    deliver(callback, null, "9999999", e.getMessage());
                }
            }
        });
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

    /**
     * One humanCardCompare: takes each screen's result in turn and then asks the server. The first
     * error ends it; later reports are dropped.
     */
    private static class CompareSteps implements CameraActivity.CompareCallback, IUPCallback {
        private final Context context;
        private final String token;
        private final String mode;
        private final IUPCallback callback;
        private boolean fingerprintDone;
        private String password;
        private String facePic;
        private Activity faceScreen;
        private boolean done;

        CompareSteps(Context context, String token, String mode, IUPCallback callback) {
            this.context = context;
            this.token = token;
            this.mode = mode;
            this.callback = callback;
        }

        void next() {
            // This order must match onMsgReceived(), which files each result under the first step
            // still pending here.
            if (ModeChecker.needsFingerprint(mode) && !fingerprintDone) {
                FingerprintActivity.start(context, this);
            } else if (ModeChecker.needsPassword(mode) && password == null) {
                PasswordActivity.start(context, this);
            } else if (ModeChecker.needsFacePic(mode) && facePic == null) {
                CameraActivity.start(context, this, true, false);
            } else {
                CompareReq req = new CompareReq();
                req.setDeviceId(DeviceUtils.getDeviceId(context));
                req.setMode(mode);
                req.setFacePic(facePic);
                req.setReqId(UUID.randomUUID().toString());
                req.setThreshold("0.7");
                req.setSeed(AesUtil.generateSeed());
                JSONObject body = request(req, token);
                // password is null when the mode asks for none.
                body.put("password", password);
                // The reply comes back to this object, so the face screen is closed before the
                // caller hears.
                post("/compare", body, this);
            }
        }

        /** A screen's result, in the order next() asked for them. */
        @Override
        public void onMsgReceived(Msg msg) {
            if (done) {
                return;
            }
            if (ModeChecker.needsFingerprint(mode) && !fingerprintDone) {
                // Only completion counts here; the message content is not used.
                fingerprintDone = true;
            } else if (ModeChecker.needsPassword(mode) && password == null) {
                password = msg.getMsg();
            } else {
                facePic = msg.getMsg();
                // The face screen stays open until the server answers, and finish() then closes
                // it.
                faceScreen = msg.getActivity();
            }
            next();
        }

        @Override
        public void onSuccess(String json) {
            // The face screen is closed before the reply is handed on.
            finish();
            callback.onSuccess(json);
        }

        @Override
        public void onError(String status, String msg) {
            // Screens may still report after the compare has ended; only the first error reaches
            // the caller.
            if (done) {
                return;
            }
            finish();
            callback.onError(status, msg);
        }

        private void finish() {
            // done is set before the screen is closed, so anything reported while it closes is
            // dropped.
            done = true;
            if (faceScreen != null) {
                faceScreen.finish();
            }
        }
    }
}
