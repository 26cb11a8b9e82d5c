/*
 * Receives a small-merchant registration result for BankCardActivity and logs each step under the
 * current user name. On success it stores the returned merId on the activity's merchantBean and
 * posts a what=3 message. On error it logs the failure and posts a what=1 message carrying the
 * error text.
 */
package com.wellenex.tposapp.activities.merchant;

import android.os.Bundle;
import android.os.Message;

import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.util.StringUtils;

import f.g.b.UPPosAddon;

class WxMerchantCallback implements UPPosAddon.Callback {
    final BankCardActivity activity;

    WxMerchantCallback(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String msg) {
        // Progress messages are only logged; the screen is not updated.
        LogRecorder.info(PosApplication.userName, msg);
    }

    @Override
    public void onSuccess(Bundle result) {
        LogRecorder.info(PosApplication.userName, "小微商户注册成功：\n" + StringUtils.toSafeString(result.toString()));
        // If the result bundle has no merId key, getString returns null and null is stored.
        String merId = result.getString("merId");

        // merchantBean is updated before the what=3 message is sent, so the handler sees the new
        // id.
        activity.merchantBean.setUatMerId(merId);

        Message msg = activity.handler.obtainMessage();
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        LogRecorder.error(PosApplication.userName, "小微商户注册失败：\n" + StringUtils.toSafeString(errMsg, "错误代码：" + errCode));
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        // The same text that was logged is sent to the handler for display.
        msg.obj = StringUtils.toSafeString(errMsg, "错误代码：" + errCode);
        activity.handler.sendMessage(msg);
    }
}
