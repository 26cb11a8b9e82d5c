/*
 * Checks CameraUtils.getDisplayOrientation against CameraInfo objects built by hand. It covers a
 * back camera at two screen turns and a front camera whose sensor sits at 270.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preview's turn on the screen, for the back and the front camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {

    private static Camera.CameraInfo camera(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    @Test
    public void thePreviewTurnsBySensorLessScreenForTheBackCameraAndMirroredForTheFront() {
        // For the back camera, sensor 90 less screen 0 gives 90, and sensor 90 less screen 90
        // gives 0. For the front camera, sensor 270 mirrored gives 360 − 270 = 90.
        assertEquals(90, CameraUtils.getDisplayOrientation(camera(Camera.CameraInfo.CAMERA_FACING_BACK, 90), 0));
        assertEquals(0, CameraUtils.getDisplayOrientation(camera(Camera.CameraInfo.CAMERA_FACING_BACK, 90), 90));
        assertEquals(90, CameraUtils.getDisplayOrientation(camera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270), 0));
    }
}
