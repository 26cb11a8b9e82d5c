package com.wellenex.tposapp.activities.login;

import com.tao.admin.loglib.LogWriter;
import com.wellenex.tposapp.PosApplication;

import f.g.b.UPPosAddon;

/**
 * Reacts to the connection result of the add-on used by the login screen.
 */
class LoginControlConnectListener implements UPPosAddon.ConnectListener {
  final LoginActivity activity;

  LoginControlConnectListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConnectFailed() {
    // The loading indicator is hidden only on failure; on success the card listener starts
    // instead.
    activity.dismissLoading();
    LogWriter.write(PosApplication.userName, "控件初始化失败");
  }

  @Override
  public void onConnected() {
    activity.startCardListener();
  }
}
