/*
 * Shows a camera preview once the camera and storage permission groups are granted, and focuses
 * where the user lifts a finger on it. CameraPermissionCallback gets the permission result.
 * initCamera has to run before initView, which builds the preview around the camera. Each tap
 * starts one autofocus, reported to AutoFocusHandler, and posts a 3 second timeout that cancels it
 * and hides the focus frame.
 */
package com.pelmeria.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.yanzhenjie.permission.runtime.Permission;

/**
 * 描述: 相机界面，取得相机和存储权限后显示预览，点击预览处对焦
 */
public class CameraActivity extends Activity {

  /**
   * 对焦超时时间(毫秒)
   */
  private static final long FOCUS_TIMEOUT = 3000;

  /**
   * 相机对象
   */
  Camera camera;

  /**
   * 是否正在对焦
   */
  boolean isFocusing;

  /**
   * 对焦框
   */
  FocusView focusView;

  /**
   * Main-thread handler, so the focus timeout touches the views on the UI thread.
   */
  final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * 对焦超时: 取消对焦并结束对焦框
   */
  final Runnable focusTimeoutRunnable = () -> {
    camera.cancelAutoFocus();
    // Clearing the flag lets the next tap focus again.
    isFocusing = false;
    focusView.setFocusing(false);
    focusView.onFocusEnd();
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PermissionHelper.checkPermissions(this, new CameraPermissionCallback(this),
        Permission.Group.CAMERA, Permission.Group.STORAGE);
  }

  void initCamera() {
    // Camera.open without an id opens the first back-facing camera.
    camera = Camera.open();
  }

  void initView() {
    setContentView(R.layout.activity_pelmeria_camera);
    FrameLayout preview = findViewById(R.id.camera_preview);
    // The preview goes under the focus view.
    preview.addView(new CameraPreview(this, camera), 0);
    focusView = findViewById(R.id.focus_view);
    preview.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        focus(event.getX(), event.getY());
      }
      // Returning true claims the whole gesture, which the view needs in order to receive
      // ACTION_UP.
      return true;
    });
  }

  /**
   * 在点击处显示对焦框并对焦，同一时间只对焦一次
   */
  private void focus(float x, float y) {
    if (isFocusing) {
      return;
    }
    isFocusing = true;
    focusView.setX(x - focusView.getWidth() / 2f);
    focusView.setY(y - focusView.getHeight() / 2f);
    focusView.setFocusing(true);
    camera.autoFocus(new AutoFocusHandler(this));
    handler.postDelayed(focusTimeoutRunnable, FOCUS_TIMEOUT);
  }
}
