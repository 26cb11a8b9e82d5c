/*
 * Reacts to the UPPosAddon connection outcome for LoginActivity: a failed connect hides the
 * loading indicator and writes a log entry under the current user name, and a successful one
 * starts the card listener.
 */
package com.wellenex.tposapp.activities.login;

import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;

import f.g.b.UPPosAddon;

class LoginControlConnectListener implements UPPosAddon.ConnectionListener {
  final LoginActivity activity;

  LoginControlConnectListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConnectFailed() {
    activity.dismissLoading();
    LogRecorder.info(PosApplication.userName, "控件初始化失败");
  }

  @Override
  public void onConnected() {
    activity.startCardListener();
  }
}
