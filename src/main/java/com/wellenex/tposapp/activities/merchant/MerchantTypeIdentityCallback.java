/*
 * Receives the identity SDK result for the merchant-type screen and reports back through the
 * activity's handler. SDK errors, decryption failures and low scores become message 1 with text,
 * and any success callback first sends message 0. On success it decrypts cardInfo with the key and
 * random value stored in preferences. It then copies the identity fields into the activity's
 * merOpenBean and opens the next screen, which depends on the account type.
 */
package com.wellenex.tposapp.activities.merchant;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.util.crypto.CryptoUtil;

import org.greenrobot.eventbus.EventBus;

class MerchantTypeIdentityCallback implements IUPCallback {
        final MerchantTypeActivity activity;

        MerchantTypeIdentityCallback(MerchantTypeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String errCode, String desc) {
            LogRecorder.error(PosApplication.userName, "身份认证失败:s:" + errCode + ";s1:" + desc);
            // Besides the error log entry, an EVE_UPLOAD_LOG event goes to the default EventBus so
            // that its subscribers can act on the failure.
            EventBus.getDefault().post(new Event(0, "EVE_UPLOAD_LOG"));
            String errMsg = desc;
            // Either of these two codes replaces the SDK's description with the fixed message that
            // the person and the ID do not match.
            if ("0000015".equals(errCode) || "0000012".equals(errCode) ) {
                errMsg = "人证不一致，认证不通过";
            }

            Message m = activity.handler.obtainMessage();
            m.what = 1;
            // If errMsg is empty, the toast falls back to the error-code text. For example,
            // errCode E42 with an empty desc shows 错误代码：E42.
            m.obj = StringUtils.defaultIfEmpty(errMsg, "错误代码：" + errCode);

            activity.handler.sendMessage(m);
        }

        @Override
        public void onSuccess(String result) {
            // Loading is dismissed before any parsing. Later failures either toast directly or
            // send message 1, which dismisses loading again and also closes the photo dialog.
            Message m = activity.handler.obtainMessage();
            m.what = 0;
            activity.handler.sendMessage(m);
            LogRecorder.info(PosApplication.userName, "身份识别onSuccess：" + result);
            JSONObject jsonObject = JSON.parseObject(StringUtils.asString(result));
            String cardInfo = jsonObject.getString("cardInfo");
            // An empty cardInfo ends the flow with a toast on the activity and sends no handler
            // message, so the photo dialog stays open.
            if (StringUtils.isEmpty(cardInfo)) {
                ToastUtils.showActivityToast(activity, "人证不一致，认证不通过");
                return;
            }
            // Decryption uses whatever values are stored under ACC_KEY and ACC_RANDOM in the app
            // preferences.
            String accKey = PrefsHelper.getInstance(PosApplication.getAppContext()).getString("ACC_KEY");
            String random = PrefsHelper.getInstance(PosApplication.getAppContext()).getString("ACC_RANDOM");
            String decrypted;
            try {
                // Any exception from decrypt is logged and becomes message 1 with the
                // decryption-failed text.
                decrypted = CryptoUtil.decrypt(cardInfo, accKey, random);
            } catch (Exception e) {
                LogRecorder.error(PosApplication.userName, "解密失败");
                m = activity.handler.obtainMessage();
                m.what = 1;
                m.obj = StringUtils.defaultIfEmpty("解密失败","错误代码："+result);
                activity.handler.sendMessage(m);
                return;
            }
            // Identity fields come from the decrypted JSON, while the similarity score is read
            // from the outer, undecrypted result.
            JSONObject json = JSON.parseObject(decrypted);
            if (json == null) {
                ToastUtils.showActivityToast(activity, "人证不一致，认证不通过");
                return;
            }
            // Without a similarity key the score check is skipped entirely. An empty value parses
            // as 0 and is rejected. For example, 0.69 fails and 0.7 passes.
            if (jsonObject.containsKey("similarity")) {
                double similarity = Double.valueOf(StringUtils.defaultIfEmpty(jsonObject.getString("similarity"), "0"));
                LogRecorder.info(PosApplication.userName, "身份识别值：" + similarity);
                // a similarity below 0.7 counts as a mismatch
                if (similarity < 0.7) {
                    m = activity.handler.obtainMessage();
                    m.what = 1;
                    m.obj = "人证不一致，认证不通过";
                    activity.handler.sendMessage(m);
                    return;
                }
            }
            // Both type codes are set to "01", and the ID number fills certifId, idCard and idCode
            // alike. The two ID-picture fields get the placeholder "无".
            activity.merOpenBean.setCertifTp("01");
            activity.merOpenBean.setCertifId(json.getString("idnum"));
            activity.merOpenBean.setCustomerNm(json.getString("name"));
            activity.merOpenBean.setIdCard(json.getString("idnum"));
            activity.merOpenBean.setIdCodeType("01");
            activity.merOpenBean.setIdCode(json.getString("idnum"));
            activity.merOpenBean.setLegalidpicbackImage("无");
            activity.merOpenBean.setLegalidpicfrontImage("无");
            activity.merOpenBean.setCardPersionAddress(json.getString("address"));
            activity.merOpenBean.setCardendtime(StringUtils.asString(json.getString("endTime")));
            // accType 1 opens UploadPhotoActivity, and any other value opens BusLicenseActivity.
            // Both receive the filled merOpenBean.
            if(activity.merOpenBean.getAccType() == 1){
                UploadPhotoActivity.start(activity,activity.merOpenBean);
            }else{
                BusLicenseActivity.start(activity,activity.merOpenBean);
            }
        }
    }
