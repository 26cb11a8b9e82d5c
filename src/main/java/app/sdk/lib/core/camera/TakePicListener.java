/*
 * On each click the container captures a picture of what it shows and displays it as its small
 * preview image.
 */
package app.sdk.lib.core.camera;

import android.view.View;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

/**
 * 拍照：把当前预览画面显示在小图中
 */
public class TakePicListener implements View.OnClickListener {

    public final TeldaTecCameraContainer container;

    public TakePicListener(TeldaTecCameraContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.setPreviewImage(container.captureBitmap());
    }
}
