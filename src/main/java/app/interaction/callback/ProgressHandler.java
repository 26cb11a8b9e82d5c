/*
 * Animates the capture progress bar: each message 202 adds 2.5 and schedules another 202 after 100
 * ms, so the bar climbs at most 25 per second until LivenessCallback removes the pending 202.
 */
package app.interaction.callback;

import android.os.Handler;
import android.os.Message;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;

/**
 * 采集图像进度显示控件的回调(handleMessage)
 * 用于对采集图像进度的显示
 * */
public class ProgressHandler implements Handler.Callback {

    public final CameraActivity activity;

    public ProgressHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 202:{
                CameraActivity.getProgressBar(activity).setProgress(CameraActivity.getProgressBar(activity).getProgress() + 2.5f);
                CameraActivity.getHandler(activity).sendEmptyMessageDelayed(202, 100);
                break;
            }
        }
        // Returning true for every message, including unknown ones, marks it handled, so the
        // Handler's own handleMessage is skipped.
        return true;
    }
}
