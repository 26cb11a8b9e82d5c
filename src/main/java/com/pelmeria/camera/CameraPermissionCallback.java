/*
 * Reacts to the outcome of the camera permission request: on grant it sets up the camera and then
 * the view, and on denial it shows a message and closes the activity.
 */
package com.pelmeria.camera;

import android.content.Context;
import android.widget.Toast;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * 描述: 权限申请回调
 */

class CameraPermissionCallback implements PermissionHelper.PermissionCallback {

  /** Request code of the app's settings page, opened when a permission is always denied. */
  static final int SETTING_REQUEST = 1;

  final CameraActivity activity;

  CameraPermissionCallback(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGranted(Context context) {
    activity.initCamera();
    activity.initView();
  }

  @Override
  public void onDenied(Context context) {
    // The settings page opens only when both the camera and storage groups are permanently denied;
    // the toast and finish follow either way.
    if (AndPermission.hasAlwaysDeniedPermission(context, Permission.Group.CAMERA)
        && AndPermission.hasAlwaysDeniedPermission(context, Permission.Group.STORAGE)) {
      AndPermission.with(context).runtime().setting().start(SETTING_REQUEST);
    }
    Toast.makeText(context, context.getString(R.string.permission_camra_storage), Toast.LENGTH_SHORT).show();
    activity.finish();
  }
}
