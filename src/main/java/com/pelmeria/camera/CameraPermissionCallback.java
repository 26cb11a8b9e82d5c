package com.pelmeria.camera;

import android.content.Context;
import android.widget.Toast;

import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.d_2;

/**
 * 描述: 权限申请回调
 */

class CameraPermissionCallback implements PermissionHelper.PermissionCallback {

  final CameraActivity activity;

  CameraPermissionCallback(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGranted(Context context) {
    // The camera is set up before the view is built.
    activity.initCamera();
    activity.initView();
  }

  @Override
  public void onDenied(Context context) {
    if (b_2.a(context, d_2.b)
        && b_2.a(context, d_2.i)) {
      b_2.a(context).a().a().start();
    }
    // The activity finishes whether or not the branch above ran.
    Toast.makeText(context, context.getString(R.string.permission_camra_storage), Toast.LENGTH_SHORT).show();
    activity.finish();
  }
}
