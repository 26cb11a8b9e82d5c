/*
 * Switches between the front and back camera. setCameraFacing closes the open camera because the
 * facing changes, and startPreview then opens the camera of the new facing and starts its preview.
 */
package app.sdk.lib.core.camera;

import android.hardware.Camera;
import android.view.View;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

import app.camera.CameraEngine;

/**
 * 切换前后摄像头
 */
public class SwitchButtonListener implements View.OnClickListener {

    public final TeldaTecCameraContainer container;

    public SwitchButtonListener(TeldaTecCameraContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        CameraEngine engine = container.getCameraEngine();
        engine.setCameraFacing(engine.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        engine.startPreview();
    }
}
