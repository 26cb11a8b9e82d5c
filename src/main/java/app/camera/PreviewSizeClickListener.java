/*
 * Click handler bound to one preview size: a tap asks the container's camera engine to switch its
 * preview to that size.
 */
package app.camera;

import android.hardware.Camera;
import android.view.View;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

/**
 * 预览画面尺寸选择
 */

public class PreviewSizeClickListener implements View.OnClickListener {

    public final TeldaTecCameraContainer container;
    public final Camera.Size size;

    public PreviewSizeClickListener(TeldaTecCameraContainer container, Camera.Size size) {
        this.container = container;
        this.size = size;
    }

    @Override
    public void onClick(View v) {
        // The engine is fetched at click time, so whatever engine the container holds when the
        // click happens is the one updated.
        container.getCameraEngine().updatePreviewSize(size);
    }
}
