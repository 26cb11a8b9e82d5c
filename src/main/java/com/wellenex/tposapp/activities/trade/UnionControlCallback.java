/*
 * Reports whether the connection to the UPPosAddon component succeeded. Failure logs, clears the
 * activity's enabled flag and posts an error dialog event; success posts EVE_UNION_INIT so that a
 * subscriber can go on with initialization.
 */
package com.wellenex.tposapp.activities.trade;

import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.Event;

import f.g.b.UPPosAddon;

import org.greenrobot.eventbus.EventBus;

class UnionControlCallback implements UPPosAddon.ConnectionListener {
  final GatherActivity activity;

  UnionControlCallback(GatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConnectFailed() {
    LogRecorder.error(PosApplication.userName, "绑定控件失败");
    activity.enabled = false;
    EventBus.getDefault().post(new Event(1, "EVE_CHANGE_DIALOG", "绑定控件失败"));
  }

  @Override
  public void onConnected() {
    LogRecorder.error(PosApplication.userName, "控件绑定成功");
    EventBus.getDefault().post(new Event(0, "EVE_UNION_INIT"));
  }
}
