/*
 * Posted by LivenessCallback after a rejected attempt, it resumes live checking on the activity
 * held by that callback, either at once or after 1800 ms.
 */
package app.interaction.callback;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;

/**
 * 重新开始活体检测
 * */
public class RetryRunnable implements Runnable {

    public final LivenessCallback owner;

    public RetryRunnable(LivenessCallback livenessCallback) {
        owner = livenessCallback;
    }

    @Override
    public void run() {
        CameraActivity.resumeLiveCheck(owner.activity);
    }
}
