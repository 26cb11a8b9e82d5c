/*
 * Bridges camera engine events into CameraActivity: every preview frame goes to the activity's
 * live-check manager, a successful open sizes the preview near 640x480 and recomputes the face
 * frame, and a failed open reports an error and closes the screen. Having only one camera triggers
 * nothing.
 */
package app.interaction.callback;

import android.graphics.Point;
import android.hardware.Camera;

import app.camera.CameraEngine;
import app.camera.CameraUtils;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;

/**
 * 摄像头打开及预览帧的监听
 * */
public class CameraOpenListener implements CameraEngine.CameraCallback {

    public final CameraActivity activity;

    public CameraOpenListener(CameraActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        CameraActivity.getLiveCheckManager(activity).processFrame(data);
    }

    @Override
    public void justOneCamera() {

    }

    @Override
    public void openCameraError(Exception e) {

        CameraActivity.getCallback(activity).onError("0000021", "摄像头打开异常:" + e.getMessage());
        activity.finish();
    }

    @Override
    public void openCameraSucceed(Camera camera, int cameraId) {

        CameraUtils.findPreviewSize(new Point(640, 480), camera);
        // Runs after the preview size is chosen, so the face bounds are computed against the
        // opened camera.
        CameraActivity.updateFaceRectBound(activity);
    }
}
