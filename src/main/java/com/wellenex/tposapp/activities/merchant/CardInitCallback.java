/*
 * Handles the result of a card add-on initialization for BankCardActivity. Every success or error
 * first hides the loading indicator. A status of "00" then calls onInitSuccess; any other outcome
 * posts a what=1 message with error text to the activity's handler.
 */
package com.wellenex.tposapp.activities.merchant;

import android.os.Bundle;
import android.os.Message;

import com.wellenex.tposapp.util.StringUtils;

import f.g.b.UPPosAddon;

class CardInitCallback implements UPPosAddon.Callback {
    final BankCardActivity activity;

    CardInitCallback(BankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onSuccess(Bundle result) {
        activity.dismissLoading();
        // Only the exact status "00" counts as success; a missing status key yields null, which
        // also takes the error branch.
        if ("00".equals(result.getString("status"))) {
            activity.onInitSuccess();

        } else {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            msg.obj = StringUtils.toSafeString("初始化控件失败");
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(String errCode, String errMsg) {
        activity.dismissLoading();
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = StringUtils.toSafeString(errMsg, "错误代码：" + errCode);
        activity.handler.sendMessage(msg);
    }
}
