/*
 * Runs CameraActivity with camera and storage permissions granted and starts its preview by firing
 * the surface callbacks by hand. It then checks the camera's shadow: previewing on that holder,
 * display orientation 90, and preview and picture sizes taken from the supported lists. Two taps
 * on the preview frame follow. An auto-focus callback ends the first; three seconds of looper time
 * end the second.
 */
package com.pelmeria.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

/**
 * With camera and storage granted the camera screen shows the preview; a tap focuses there, and the
 * focus ends when the camera reports it or when the timeout runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * A down and an up at the same time and point make a tap with no movement between them.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void grantedCameraPreviewsAndATapFocuses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        FrameLayout frame = activity.findViewById(R.id.camera_preview);
        // The preview view is the frame's first child, and its fake holder keeps the callbacks the
        // activity registered on it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((CameraPreview) frame.getChildAt(0)).getFakeSurfaceHolder();
        // The test calls surfaceCreated on each registered callback itself; the assertions below
        // rely on the activity starting the preview from there.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        ShadowCamera camera = shadowOf(activity.camera);
        assertTrue(camera.isPreviewing());
        assertSame(holder, camera.getPreviewDisplay());
        assertEquals(90, camera.getDisplayOrientation());
        Camera.Parameters applied = activity.camera.getParameters();
        assertTrue(applied.getSupportedPreviewSizes().contains(applied.getPreviewSize()));
        assertTrue(applied.getSupportedPictureSizes().contains(applied.getPictureSize()));

        tap(frame, 100, 200);
        // The tap sets isFocusing, asks the camera for auto-focus, and shows the focus view.
        assertTrue(activity.isFocusing && camera.hasRequestedAutoFocus());
        assertEquals(View.VISIBLE, activity.focusView.getVisibility());
        // Reporting focus success through the shadow clears isFocusing and hides the focus view.
        camera.invokeAutoFocusCallback(true, activity.camera);
        assertFalse(activity.isFocusing);
        assertEquals(View.INVISIBLE, activity.focusView.getVisibility());

        // No answer from the camera: the timeout ends the focus.
        tap(frame, 50, 50);
        assertTrue(activity.isFocusing);
        // Three seconds of main-looper time is enough for the focus timeout to run, since no
        // auto-focus callback is given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.isFocusing);
        assertEquals(View.INVISIBLE, activity.focusView.getVisibility());
    }
}
