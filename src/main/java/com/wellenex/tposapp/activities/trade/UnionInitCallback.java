/*
 * Handles the UPPosAddon initialization result and logs progress messages. On either kind of
 * failure it clears the activity's enabled flag and posts an error dialog event.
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

class UnionInitCallback implements UPPosAddon.Callback {
  final GatherActivity activity;

  UnionInitCallback(GatherActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessage(String message) {
    LogRecorder.info(PosApplication.userName, "银联控件:" + message);
  }

  @Override
  public void onError(String code, String message) {
    LogRecorder.error(PosApplication.userName, "银联控件初始化失败:" + StringUtils.valueOrDefault(message, code));
    activity.enabled = false;
    // The dialog shows the library's message, or a default that includes the code when the message
    // has no value.
    EventBus.getDefault().post(new Event(1, "EVE_CHANGE_DIALOG", StringUtils.valueOrDefault(message, "初始化失败:" + code)));
  }

  @Override
  public void onSuccess(Bundle result) {
    LogUtils2.debug("参数化成功", result.toString());
    LogRecorder.info(PosApplication.userName, "银联控件:初始化成功");
    // A success callback still needs status "00" in the result bundle before EVE_UNION_BIND_DEVICE
    // is posted; any other status is handled as a failure.
    if ("00".equals(result.getString("status"))) {
      EventBus.getDefault().post(new Event(0, "EVE_UNION_BIND_DEVICE"));
    } else {
      activity.enabled = false;
      EventBus.getDefault().post(new Event(1, "EVE_CHANGE_DIALOG", "初始化控件失败"));
    }
  }
}
