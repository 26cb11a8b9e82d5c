/*
 * Applies one status code from live checking to the camera screen, with a data payload that only
 * the picture case reads. Code 2000 stops checking, hides the hint and uploads the picture. Codes
 * 2023 and 2025 show or hide the hint. Codes 2020, 2010 and 2024 report an error to the caller and
 * finish the activity. Any other code is ignored.
 */
package app.interaction.callback;

import android.view.View;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;

/**
 * 更改状态的状态回调接口
 * 用于更改UI当前状态等操作
 * */
public class StatusRunnable implements Runnable {

    public final int code;
    public final CameraActivity activity;
    public final Object data;

    public StatusRunnable(CameraActivity activity, int code, Object data) {
        this.activity = activity;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        switch (code) {
            // 2000 carries the face picture (a Base64 JPEG) as data; it is uploaded for comparison.
            case 2000: {
                // Checking is marked stopped before the upload, so a later 2023 cannot show the
                // hint again while the result is pending.
                CameraActivity.setLiveCheckRunning(activity, false);//停止互动检测
                CameraActivity.getHintView(activity).setVisibility(View.INVISIBLE);//隐藏互动检测提示
                // The cast throws ClassCastException if a 2000 status arrives with data that is
                // not a String.
                String facePicture = (String) data; //检测到的人脸图像
                CameraActivity.uploadFacePictureFrom(activity, facePicture); //上传人脸图像
                break;
            }
            case 2023: { //检测进行中时显示提示
                if (CameraActivity.isLiveCheckRunning(activity))
                    CameraActivity.getHintView(activity).setVisibility(View.VISIBLE);
                break;
            }
            case 2025: { //隐藏提示
                CameraActivity.getHintView(activity).setVisibility(View.INVISIBLE);
                break;
            }
            case 2020: { //检测超时
                CameraActivity.getCallback(activity).onError("0000023", "SDK操作超时");
                activity.finish();
                break;
            }
            case 2010: { //操作过于频繁
                CameraActivity.getCallback(activity).onError("0000023", "SDK操作过于频繁");
                activity.finish();
                break;
            }
            case 2024: { //摄像头加载失败
                CameraActivity.getCallback(activity).onError("0000024", "摄像头控件加载失败");
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
