/*
 * Receives orientation changes from OrientationSensor and turns the signature pad's hint, clear
 * and confirm icons. They go to 90 degrees when moving from portrait to landscape and back to 0
 * when moving from landscape to portrait.
 */
package com.lorsario.nfc.sdk.activity;

import android.content.pm.ActivityInfo;

import com.lorsario.nfc.sdk.R;
import com.lorsario.nfc.sdk.sensor.OrientationSensor;

class OrientationHandler implements OrientationSensor.OrientationCallback{

    final NFCSignatureActivity activity;

    OrientationHandler(NFCSignatureActivity activity){
        this.activity = activity;
    }


    @Override
    public void onOrientationChanged(int orientation) {

        // pendingOrientation is always written, but it is copied into currentOrientation only
        // after the landscape or portrait case. Reverse landscape and other values return early,
        // so the icons keep their last rotation. Example: portrait, then reverse landscape, then
        // portrait leaves currentOrientation at portrait and runs no animation.
        activity.pendingOrientation = orientation;

        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: //手机左转

                // Rotating only from portrait avoids replaying the animation when landscape is
                // reported while already landscape.
                if (activity.currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.rotateView(R.mipmap.icon_nfc_signature_hint, 90, activity.signHintView);
                    activity.rotateView(R.mipmap.icon_nfc_signature_clear, 90, activity.signClearView);
                    activity.rotateView(R.mipmap.icon_nfc_signature_sure, 90, activity.signSureView);
                }

                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE: //手机右转

                return;

            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                if (activity.currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.rotateView(R.mipmap.icon_nfc_signature_hint, 0, activity.signHintView);
                    activity.rotateView(R.mipmap.icon_nfc_signature_clear, 0, activity.signClearView);
                    activity.rotateView(R.mipmap.icon_nfc_signature_sure, 0, activity.signSureView);
                    break;
                }
                break;

            default: //其他方向不记录
                return;

        }

        activity.currentOrientation = activity.pendingOrientation;
    }
}
