/*
 * Receives UPPosAddon callbacks for BankCardActivity. Messages and errors are logged under
 * PosApplication.userName. Error code "CA00C1" posts "EVE_UNION_BIND" and "CA0333" posts
 * "EVE_UNION_INIT"; any other code sends message 1 with the text to the activity's handler. A
 * success bundle with a non-empty merId stores the id in the activity's unionConfig, calls
 * initUnion, shows loading and issues request 150; without a merId it posts "EVE_UNION_REGISTER".
 */
package com.wellenex.tposapp.activities.merchant;

import android.os.Bundle;
import android.os.Message;

import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.util.StringUtils;

import f.g.b.UPPosAddon;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

class UnionBindCallback implements UPPosAddon.Callback {

    final BankCardActivity activity;
    UnionBindCallback(BankCardActivity activity) { this.activity = activity; }


    @Override
    public void onMessage(String message) {
        LogRecorder.error(PosApplication.userName, message);
    }

    @Override
    public void onError(String code, String message) {
        LogRecorder.error(PosApplication.userName, StringUtils.orElse(message, "错误代码：" + code));
        if (Objects.equals(code, "CA00C1")) {
            EventBus.getDefault().post(new Event(0, "EVE_UNION_BIND"));
        } else if (Objects.equals(code, "CA0333")) {
            EventBus.getDefault().post(new Event(0, "EVE_UNION_INIT"));
        } else {
            Message msg  = activity.handler.obtainMessage();
            msg.what = 1;
            msg.obj = StringUtils.orElse(message, "错误代码：" + code);
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // A null bundle is ignored: nothing is logged, posted or requested.
        if (bundle != null) {
            LogRecorder.error(PosApplication.userName, bundle.toString());
            // --- 在此保存绑定成功信息
            String merId = bundle.getString("merId");
            if (!StringUtils.isEmpty(merId)) {
                activity.unionConfig.setUatMerId(merId);
                activity.initUnion(activity);
                activity.showLoading();
                activity.requestData(150);
            } else {
                EventBus.getDefault().post(new Event(0, "EVE_UNION_REGISTER"));
            }
        }
    }
}
