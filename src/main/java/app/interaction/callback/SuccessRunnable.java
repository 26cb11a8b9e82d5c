/*
 * Runs 650 ms after LivenessCallback sees a success status. It sends the caller a success Msg
 * carrying that callback's message and activity, then finishes the activity in special mode or
 * otherwise shows its progress dialog.
 */
package app.interaction.callback;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.vo.Msg;

/**
 * 校验数据成功时的回调接口
 * 用于将校验结果通知回调
 * */
public class SuccessRunnable implements Runnable{

    public final LivenessCallback owner;

    public SuccessRunnable(LivenessCallback livenessCallback) {
        owner = livenessCallback;
    }

    @Override
    public void run() {
        Msg msg = new Msg();
        msg.setStatus("0000000");
        msg.setMsg(owner.message);
        msg.setActivity(owner.activity);
        CameraActivity.getCallback(owner.activity).onMsgReceived(msg);
        if (CameraActivity.isSpecialMode(owner.activity)) {
            owner.activity.finish();
        } else {
            CameraActivity.getProgressDialog(owner.activity).show();
        }
    }
}
