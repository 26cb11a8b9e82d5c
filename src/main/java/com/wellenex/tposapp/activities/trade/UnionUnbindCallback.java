/*
 * Handles the result of the unbind query that GatherActivity starts. Errors are logged and posted
 * as EVE_UNION_TRADE_ERROR_MSG, and the activity shows that text in a dialog. The text is the
 * message, or "未知错误：" plus the code. Success only logs and hides the loading indicator.
 */
package com.wellenex.tposapp.activities.trade;

import android.os.Bundle;

import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;

import f.g.b.UPPosAddon;

import org.greenrobot.eventbus.EventBus;

class UnionUnbindCallback implements UPPosAddon.Callback {
    final GatherActivity activity;

    UnionUnbindCallback(GatherActivity activity) {
        this.activity = activity;
    }

    @Override public void onMessage(String message) {
        LogRecorder.error(PosApplication.userName, message);
    }

    @Override public void onError(String code, String message) {
        LogRecorder.error(PosApplication.userName, "银联控件:" + StringUtils.valueOrDefault(message, code));
        EventBus.getDefault().post(new Event(0, "EVE_UNION_TRADE_ERROR_MSG", StringUtils.valueOrDefault(message, "未知错误：" + code)));
    }

    @Override public void onSuccess(Bundle bundle) {
        LogUtils2.logInfo("解绑成功", bundle.toString());
        LogRecorder.info(PosApplication.userName, "解绑成功");
        activity.dismissLoading();
    }
}
