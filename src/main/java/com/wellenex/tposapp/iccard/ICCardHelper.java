/*
 * Wraps UPSDKManager identity calls, each one packing its arguments into a Bundle. init sends the
 * token with a fresh 16-character random string. On a "success" result it RSA-decrypts the
 * returned encryptAesKey and saves the random string and the key to preferences as ACC_RANDOM and
 * ACC_KEY. Those stored values exist only after an init has succeeded. humanCardCompare and
 * register pass a token plus one more value to the SDK.
 */
package com.wellenex.tposapp.iccard;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.sdk.interaction.interactionidentity.sdk.UPSDKManager;
import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.crypto.CryptoUtils;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;

import java.util.Objects;

public class ICCardHelper {

    /**
     * Runs the SDK's person-to-card comparison; the idNo argument travels under the bundle key
     * "mode", and the result reaches the caller's callback directly.
     */
    public static void humanCardCompare(Context context, String token, String idNo, IUPCallback callback) {
        Bundle params = new Bundle();
        params.putString("token", token);
        params.putString("mode", idNo);
        UPSDKManager.humanCardCompare(context, params, callback);
    }

    public static void init(String token) {
        // A new string is generated on each call, so every init sends a new ivParam; the same
        // string is later stored as ACC_RANDOM, pairing it with the key from this exchange.
        String randomStr = StringUtils.randomString(16);
        Bundle params = new Bundle();
        params.putString("token", token);
        params.putString("ivParam", randomStr);
        params.putString("brhId", "a100108");
        // The outcome arrives only through this callback; init itself returns nothing to its
        // caller.
        UPSDKManager.init(PosApplication.getAppContext(), params, new IUPCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                // Any result other than exactly "success", including a missing one (null), goes to
                // the error branch and leaves the stored values untouched.
                if (Objects.equals(jsonObject.getString("result"), "success")){
                    LogRecorder.info(PosApplication.userName, "身份认证：初始化成功：："+json);
                    LogUtils2.log("身份认证：初始化成功：：",json);
                    String encryptAesKey = jsonObject.getString("encryptAesKey");
                    // the received value is only used once it has been decrypted
                    String aesKey;
                    try {
                        // Both inputs are Base64-decoded with Base64.DEFAULT before RSA
                        // decryption; any decode or decrypt exception aborts without storing
                        // anything. The private key is the setting "identity.private.key".
                        byte[] keyBytes = CryptoUtils.decrypt(Base64.decode(encryptAesKey, Base64.DEFAULT), Base64.decode(System.getProperty("identity.private.key", "YOUR_RSA_PRIVATE_KEY_BASE64"), Base64.DEFAULT));
                        aesKey = new String(keyBytes);
                    } catch (Exception e) {
                        LogRecorder.info(PosApplication.userName, "身份认证：key解密失败：：");
                        return;
                    }
                    // An empty decrypt result counts as failure, so ACC_KEY is never written with
                    // an empty string.
                    if (StringUtils.isEmpty(aesKey)){
                        LogRecorder.error(PosApplication.userName, "身份认证：初始化失败::encryptAesKey为空");
                        return;
                    }
                    LogUtils2.log("身份认证：获取key成功","");
                    // Both values are written only after a non-empty key is obtained, so
                    // ACC_RANDOM and ACC_KEY are updated together.
                    PrefsHelper.getInstance(PosApplication.getAppContext()).put("ACC_RANDOM", randomStr);
                    PrefsHelper.getInstance(PosApplication.getAppContext()).put("ACC_KEY", aesKey);
                }else {
                    LogRecorder.error(PosApplication.userName, "身份认证：初始化失败::");
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Errors are only logged; no retry happens and any previously stored values
                // remain.
                LogRecorder.error(PosApplication.userName, "身份认证初始化失败::"+"s:"+code+";s1:"+msg);
            }
        });
    }

    /**
     * 注册
     *
     * @param token
     * @param challenge
     */
    public void register(String token, String challenge, IUPCallback callback) {
        Bundle params = new Bundle();
        params.putString("token", token);
        params.putString("challenge", challenge);
        UPSDKManager.register(PosApplication.getAppContext(), params, new IUPCallback() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }
}
