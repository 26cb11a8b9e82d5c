/*
 * Recomputes the face frame bounds on every global layout pass of the observed view tree, so the
 * frame follows changes to the preview layout, as CameraOpenListener also does when the camera
 * opens.
 */
package app.interaction.callback;

import android.view.ViewTreeObserver;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;

/**
 * 预览画面布局改变的回调监听
 * 用于更新脸部边框
 * */
public class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	/**当前Activity*/
    public final CameraActivity activity;

    public PreviewLayoutListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
		CameraActivity.updateFaceRectBound(activity);
	}
}
