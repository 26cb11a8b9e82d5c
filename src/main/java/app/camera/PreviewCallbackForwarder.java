package app.camera;

import android.hardware.Camera;

/**
 * Camera preview callback that hands each frame first to the engine's optional preview callback
 * and then to its frame listener along with the current preview size; the frame listener is called
 * with no null check, so it must be set before frames arrive.
 */
public class PreviewCallbackForwarder implements Camera.PreviewCallback {

    public final CameraEngine engine;

    public PreviewCallbackForwarder(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (CameraEngine.getPreviewCallback(engine) != null) {
            CameraEngine.getPreviewCallback(engine).onPreviewFrame(data, camera);
        }
        CameraEngine.getFrameListener(engine).onFrame(data, camera, engine.getPreviewSize());
    }
}
