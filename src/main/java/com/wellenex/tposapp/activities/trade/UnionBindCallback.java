/*
 * Handles the result of binding the device through UPPosAddon, logs each outcome and turns it into
 * an EventBus event for the next step.
 */
package com.wellenex.tposapp.activities.trade;

import android.os.Bundle;

import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.reqbean.ReqTradeBean;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;

import f.g.b.UPPosAddon;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

class UnionBindCallback implements UPPosAddon.Callback {
  final GatherActivity activity;

  final ReqTradeBean bean;

  UnionBindCallback(GatherActivity activity, ReqTradeBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void onMessage(String message) {
    LogRecorder.error(PosApplication.userName, message);
  }

  @Override
  public void onError(String code, String message) {
    LogRecorder.error(PosApplication.userName, "控件绑定设备失败：" + StringUtils.valueOrDefault(message, code));

    // "CA00C1" posts an event to retry binding and "CA0333" one to retry initialization. "003010"
    // and "120001" start the trade just as a successful bind does, and any other code posts an
    // error dialog built from the message or the code.
    if (Objects.equals(code, "CA00C1")) {
      EventBus.getDefault().post(new Event(0, "EVE_UNION_BIND"));
    } else if (Objects.equals(code, "CA0333")) {
      EventBus.getDefault().post(new Event(0, "EVE_UNION_INIT"));
    } else if (Objects.equals(code, "003010") || Objects.equals(code, "120001")) {
      EventBus.getDefault().post(new Event(0, "EVE_UNION_START_TRADE", bean));
    } else {
      EventBus.getDefault().post(new Event(1, "EVE_CHANGE_DIALOG", StringUtils.valueOrDefault(message, "交易失败:" + code)));
    }
  }

  @Override
  public void onSuccess(Bundle result) {
    LogUtils2.debug("绑定主设备", result.toString());
    LogRecorder.error(PosApplication.userName, "控件绑定设备成功");
    // Clears the activity's enabled flag, then carries the trade request with the start event.
    activity.enabled = false;
    EventBus.getDefault().post(new Event(0, "EVE_UNION_START_TRADE", bean));
  }
}
