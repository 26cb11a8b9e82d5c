/*
 * Receives UPPosAddon initialization callbacks for the login screen and writes each outcome to the
 * log under PosApplication.userName.
 */
package com.wellenex.tposapp.activities.login;

import android.os.Bundle;

import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;

import f.g.b.UPPosAddon;

class LoginControlInitCallback implements UPPosAddon.Callback {
  final LoginActivity activity;

  LoginControlInitCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Bundle bundle) {
    // The whole result bundle is logged before the fixed success entry is recorded.
    LogUtils2.log("初始化控件", bundle.toString());
    bundle.getString("status");
    LogRecorder.info(PosApplication.userName,"控件初始化成功");
  }

  @Override
  public void onError(String code, String message) {
    // The entry appends message, with "code::" plus the code passed to StringUtils.defaultIfEmpty
    // as the fallback; for example, code 5 with a message present logs only that message.
    LogRecorder.info(PosApplication.userName, "控件初始化失败："+StringUtils.defaultIfEmpty(message, "code::" + code));
  }

  @Override
  public void onMessage(String message) {
    // Intermediate messages from the addon are logged verbatim.
    LogRecorder.info(PosApplication.userName, message);
  }
}
