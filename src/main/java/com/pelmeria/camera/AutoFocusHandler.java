/*
 * Ends a focus cycle when the camera reports autofocus: regardless of success, it clears the
 * activity's focusing state, finishes the focus view and cancels the pending timeout.
 */
package com.pelmeria.camera;

import android.hardware.Camera;

class AutoFocusHandler implements Camera.AutoFocusCallback {
    final CameraActivity activity;
    AutoFocusHandler(CameraActivity activity){
        this.activity = activity;
    }
    @Override public void onAutoFocus(boolean success, Camera camera) {
        activity.isFocusing = false;
        activity.focusView.setFocusing(false);
        activity.focusView.onFocusEnd();
        //移除聚焦超时回调
        activity.handler.removeCallbacks(activity.focusTimeoutRunnable);
    }
}
