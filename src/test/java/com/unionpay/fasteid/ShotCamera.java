package com.unionpay.fasteid;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's camera, except that a picture hands the JPEG a test put in {@link #picture}
 * (Robolectric's own hands an empty array).
 */
@Implements(Camera.class)
public class ShotCamera extends ShadowCamera {

    /**
     * Static so a test sets it before pressing shoot; it starts empty, like Robolectric's own.
     */
    public static byte[] picture = new byte[0];

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Only the JPEG callback is called; shutter and raw never are, and jpeg must not be null.
        jpeg.onPictureTaken(picture, camera);
    }
}
