/*
 * Receives the server's comparison result for an uploaded face picture and decides how the camera
 * screen continues. It first stops the progress ticks, then does one of three things: fills the
 * bar and reports success after 650 ms, starts another attempt, or reports the error and finishes.
 */
package app.interaction.callback;

import android.widget.Toast;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.vo.Msg;

/**
 * 活体检测图像上传后的比对结果回调
 * 根据结果结束、重试或报错
 * */
public class LivenessCallback implements CameraActivity.CompareCallback {

    public final String message;
    public final CameraActivity activity;

    public LivenessCallback(CameraActivity activity,String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onMsgReceived(Msg msg) {
        //停止进度条进度
        CameraActivity.getHandler(activity).removeMessages(202);
        if ("0000000".equals(msg.getStatus())) {//成功
            CameraActivity.getProgressBar(activity).setProgress(100.0f);
            CameraActivity.getHandler(activity).postDelayed(new SuccessRunnable(this), 650);
        } else {
            // A retry happens only for status 0000001 while getCurrentStep is below 2; once the
            // step reaches 2, the same status goes to the caller as an error.
            if ("0000001".equals(msg.getStatus()) && CameraActivity.getCurrentStep(activity) <2) {
                CameraActivity.getProgressBar(activity).setProgress(0.0f);
                CameraActivity.nextStep(activity);
                Toast.makeText(activity.getApplicationContext(),"检测未通过，请移除口罩眼镜等容易遮挡的物件",Toast.LENGTH_SHORT).show();

                // In verify mode checking resumes at once; otherwise it resumes 1800 ms later.
                long delay = CameraActivity.isVerifyMode(activity)?0:1800;
                CameraActivity.getHandler(activity).postDelayed(new RetryRunnable(this), delay);
            } else {
                CameraActivity.getCallback(activity).onError(msg.getStatus(), msg.getMsg());
                activity.finish();
            }
        }
    }

    @Override
    public void onError(String status, String msg) {
        // Pending message 202 is removed here too, so the progress bar stops advancing once the
        // error is reported.
        CameraActivity.getHandler(activity).removeMessages(202);
        CameraActivity.getCallback(activity).onError(status, msg);
        activity.finish();
    }

}
