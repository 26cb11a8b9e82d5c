/*
 * Handles the identity SDK's result and fills the activity's author bean and its name and
 * ID-number text views. On error it logs the failure, dismisses loading and posts a message with
 * what set to 1 and the error text to the activity's handler. On success it dismisses loading and
 * decrypts the cardInfo field with a key and a random value read from preferences. When the result
 * carries a similarity score below 0.70, it stops there. Otherwise it copies the decrypted name
 * and ID number into the activity.
 */
package com.wellenex.tposapp.activities.trade;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.util.crypto.CryptoUtil;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;

class IdentityVerifyCallback implements IUPCallback {
    final AuthorActivity activity;

    IdentityVerifyCallback(AuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // The logged text and the posted text use the same fallback, which embeds the error code.
        LogRecorder.error(PosApplication.userName, StringUtils.orDefault(errorMsg, "身份认证失败：错误码" + errorCode));
        activity.dismissLoading();
        LogUtils2.error("身份认证", "s:" + errorCode + ";s1:" + errorMsg);
        Message message = new Message();
        message.what = 1;
        message.obj = StringUtils.orDefault(errorMsg, "身份认证失败：错误码" + errorCode);
        // The activity's handler decides what a what value of 1 does with this text.
        activity.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissLoading();

        LogRecorder.info(PosApplication.userName, result);
        JSONObject object = JSON.parseObject(StringUtils.safeString(result));
        String cardInfo = object.getString("cardInfo");
        // A result with no cardInfo stops here, before the preference values are read or any
        // decryption is tried.
        if (StringUtils.isEmpty(cardInfo)) {
            ToastUtils.show(activity, "身份校验失败！");
            return;
        }
        // Both values come from stored preferences, and decryption depends on them; if decryption
        // throws, the user sees a toast and nothing is written.
        String randomKey = PrefsHelper.getInstance(PosApplication.getAppContext()).getString("ACC_KEY");
        String random = PrefsHelper.getInstance(PosApplication.getAppContext()).getString("ACC_RANDOM");
        String decData;
        try {
            decData = CryptoUtil.decrypt(cardInfo, randomKey, random);
        } catch (Exception e) {

            LogRecorder.error(PosApplication.userName, "解密失败");
            ToastUtils.show(activity,"解密数据失败");
            return;
        }
        JSONObject info = JSON.parseObject(decData);
        // fastjson returns null for empty text, so an empty decryption result ends here rather
        // than failing on the field reads below.
        if (info == null) {
            ToastUtils.show(activity, "身份校验失败！");
            return;
        }
        //同时有比对结果，需要进行比对结果的判断
        if (object.containsKey("similarity")) {
            // The check is a strict less-than: "0.69" is rejected and "0.70" passes.
            double mutualRecognitionValue = Double.valueOf(StringUtils.orDefault(object.getString("similarity"),"0"));
            LogRecorder.info(PosApplication.userName,"身份识别值：" + mutualRecognitionValue);
            if (mutualRecognitionValue < 0.70) {
                ToastUtils.show(activity, "身份校验失败！");
                return;
            }

        }
        // The bean and the views are only written after every check above has passed, so a failed
        // check leaves the earlier values in place.
        activity.authorBean.setId_number(info.getString("idnum"));
        activity.authorBean.setName(info.getString("name"));
        activity.tvName.setText(info.getString("name"));
        activity.tvICCardNo.setText(StringUtils.safeString(info.getString("idnum")));
    }
}
