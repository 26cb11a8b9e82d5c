/*
 * Opens an Android Camera API 1 device of the chosen facing, sets a supported preview size near
 * 640x480 on it, and hands the camera, the size and each frame to the TeldaTecCameraContainer and
 * the CameraCallback. The camera opens lazily: startPreview calls open when no camera is held, and
 * release or a change of facing closes it, so the next startPreview opens a camera again. open
 * also fills cameraInfo, which the orientation methods read, so their answers follow the last
 * opening. previewing records whether startPreview ran since the last stop, so start and stop can
 * be called repeatedly.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 摄像头引擎（Camera API 1）：按朝向打开摄像头，选取接近640x480的预览尺寸，
 * 把预览帧交给预览容器和回调
 */
public class CameraEngine {

    /**
     * Told of the camera's opening and of every preview frame.
     */
    public interface CameraCallback {
        /**
         * Besides failures of opening, this also gets the IOException from setPreviewTexture on an
         * open camera.
         */
        void openCameraError(Exception e);

        void onPreviewFrame(byte[] data, Camera camera);

        void openCameraSucceed(Camera camera, int cameraId);

        /**
         * Called just before openCameraSucceed when the device reports exactly one camera.
         */
        void justOneCamera();
    }

    /**
     * Takes each frame with the preview size it has.
     */
    public interface FrameListener {
        void onFrame(byte[] data, Camera camera, Camera.Size size);
    }

    public final Activity activity;
    public final TeldaTecCameraContainer container;
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public Camera camera;
    /**
     * Overwritten for each camera probed in open. After a successful open it describes the opened
     * camera; after a search that found no match it describes the last camera probed.
     */
    public final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    public Camera.Size previewSize;
    public SurfaceTexture previewTexture;
    public boolean previewing;
    public CameraCallback cameraCallback;
    private Camera.PreviewCallback previewCallback;
    private final FrameListener frameListener = new FrameListener() {
        @Override
        public void onFrame(byte[] data, Camera camera, Camera.Size size) {
            container.onPreviewFrame(data, camera, size);
        }
    };

    public CameraEngine(Activity activity, TeldaTecCameraContainer container) {
        this.activity = activity;
        this.container = container;
    }

    public static Camera.PreviewCallback getPreviewCallback(CameraEngine engine) {
        return engine.previewCallback;
    }

    public static FrameListener getFrameListener(CameraEngine engine) {
        return engine.frameListener;
    }

    public void setCameraCallback(final CameraCallback callback) {
        cameraCallback = callback;
        // A null callback also clears the platform preview callback that getPreviewCallback hands
        // out.
        previewCallback = callback == null ? null : new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                callback.onPreviewFrame(data, camera);
            }
        };
    }

    /** Takes effect at the next opening; an open camera of the other facing is closed. */
    public void setCameraFacing(int facing) {
        // The camera is closed but not reopened, so the caller must call startPreview again, as
        // SwitchButtonListener does.
        if (facing != cameraFacing) {
            release();
        }
        cameraFacing = facing;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getCameraOrientation() {
        return cameraInfo.orientation;
    }

    /** Degrees the preview is turned to show upright on the screen as it is turned now. */
    public int getDisplayRotation() {
        return CameraUtils.getDisplayOrientation(cameraInfo, screenDegrees());
    }

    /** Degrees the frames' content is turned from upright. */
    public int getFrameOrientation() {
        return CameraUtils.getImageOrientation(cameraInfo, screenDegrees());
    }

    /** True when, at this display rotation, the preview shows with width and height exchanged. */
    public boolean isSwapped(int displayRotation) {
        // E.g. orientation 270 at rotation 0 gives 270 % 180 = 90, so the preview is swapped;
        // orientation 90 at rotation 90 gives 180, so it is not.
        return (getCameraOrientation() + displayRotation) % 180 != 0;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public List<Camera.Size> getPreviewSizes() {
        return camera == null ? Collections.<Camera.Size>emptyList() : camera.getParameters().getSupportedPreviewSizes();
    }

    public void updatePreviewSize(Camera.Size size) {
        if (camera == null) {
            return;
        }
        boolean wasPreviewing = previewing;
        // The preview is stopped before the size changes and restarted only if it ran before, so a
        // stopped preview stays stopped.
        stopPreview();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        previewSize = size;
        container.updatePreviewSize(size);
        if (wasPreviewing) {
            startPreview();
        }
    }

    /** The texture the preview draws into; null keeps the one there is. */
    public void setPreviewTexture(SurfaceTexture texture) {
        if (texture == null) {
            return;
        }
        // The texture is kept even while the camera is closed, so open applies it to the next
        // camera.
        previewTexture = texture;
        if (camera != null) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                if (cameraCallback != null) {
                    cameraCallback.openCameraError(e);
                }
            }
        }
    }

    /** Opens the camera when it is closed, then starts the preview. */
    public void startPreview() {
        // A failed open has already reported through openCameraError, so this only returns.
        if (camera == null && !open()) {
            return;
        }
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        // The flag is cleared even when no camera is held.
        previewing = false;
    }

    public void release() {
        CameraUtils.closeCamera(camera);
        camera = null;
        previewing = false;
    }

    private boolean open() {
        int count = Camera.getNumberOfCameras();
        int cameraId = -1;
        // Takes the first camera whose facing matches; the loop ends as soon as one is found.
        for (int i = 0; i < count && cameraId < 0; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraFacing) {
                cameraId = i;
            }
        }
        try {
            if (cameraId < 0) {
                // Thrown into the catch below, so a missing camera is reported and cleaned up like
                // any other failure.
                throw new IllegalStateException("没有可用的摄像头");
            }
            camera = CameraUtils.open(cameraId);
            previewSize = CameraUtils.findPreviewSize(new Point(640, 480), camera);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            // The container gets the camera before the texture and the frame callback are
            // attached.
            container.setupCamera(camera, previewSize);
            if (previewTexture != null) {
                camera.setPreviewTexture(previewTexture);
            }
            camera.setPreviewCallback(new PreviewCallbackForwarder(this));
        } catch (Exception e) {
            // Closes whatever was opened before the failure and resets camera and previewing.
            release();
            if (cameraCallback != null) {
                cameraCallback.openCameraError(e);
            }
            return false;
        }
        if (cameraCallback != null) {
            if (count == 1) {
                cameraCallback.justOneCamera();
            }
            cameraCallback.openCameraSucceed(camera, cameraId);
        }
        return true;
    }

    /**
     * Turns the display's Surface rotation constant into degrees; any other value counts as 0.
     */
    private int screenDegrees() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
