package com.pelmeria.camera;

import android.content.Context;
import android.os.Build;

import com.yanzhenjie.permission.AndPermission;

public class PermissionHelper {

  public interface PermissionCallback {
    public void onGranted(Context context);

    public void onDenied(Context context);
  }

  /**
   * 检查权限，未授权时发起申请
   */
  public static void checkPermissions(Context context, PermissionCallback permissionCallback, String[]... permissions) {
    // Runtime permissions start at M (API 23); below it they are granted at install.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// API 23 以上如果没有授权则，申请权限
      if (!AndPermission.hasPermissions(context, permissions)) {
        // Both outcomes forward the outer context, not the rationale's, to the callback.
        AndPermission.with(context).runtime().permission(permissions).rationale((rationaleContext, data, executor) -> executor.execute()).onGranted(data -> permissionCallback.onGranted(context)).onDenied(data -> {
          permissionCallback.onDenied(context);
        }).start();
      } else {  // 已有权限，直接回调授权
        permissionCallback.onGranted(context);
      }
    } else {
      permissionCallback.onGranted(context);
    }

  }
}
