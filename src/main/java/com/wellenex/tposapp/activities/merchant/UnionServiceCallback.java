/*
 * Reports the UPPosAddon connection result to BankCardActivity. A failed connection sends message
 * 1 with a failure text to the activity's handler, the same message code UnionBindCallback uses
 * for errors. A successful one posts "EVE_UNION_INIT" on the default EventBus.
 */
package com.wellenex.tposapp.activities.merchant;

import android.os.Message;

import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.util.StringUtils;

import f.g.b.UPPosAddon;

import org.greenrobot.eventbus.EventBus;

class UnionServiceCallback implements UPPosAddon.ConnectionListener {

    final BankCardActivity activity;
    UnionServiceCallback(BankCardActivity activity) { this.activity = activity; }

    @Override
    public void onConnectFailed() {
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = StringUtils.toText("绑定控件失败");
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onConnected() {
        EventBus.getDefault().post(new Event(0, "EVE_UNION_INIT"));
    }
}
