package com.unionpay.fasteid.widgets;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.utils.LogUtils;

import java.io.IOException;

/**
 * Camera preview on its own surface: opens the back camera while the surface exists, asks its
 * IAutoFocus to focus once the preview runs, and hands a taken JPEG to FastEidSDK's picture
 * callback, then closes the screen it sits in.
 */
public class ClipCamera extends SurfaceView implements SurfaceHolder.Callback {

    /** Told when the preview is ready to be focused. */
    public interface IAutoFocus {
        void autoFocus();
    }

    private Camera mCamera;
    private IAutoFocus mIAutoFocus;
    /** Set while a picture is being taken, so further taps on the shutter are ignored. */
    private boolean mTaking;

    public ClipCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        mIAutoFocus = iAutoFocus;
    }

    /** Focuses the running preview once. */
    public void setAutoFocus() {
        if (mCamera != null) {
            // The focus result is only logged, not passed on.
            mCamera.autoFocus((success, camera) -> LogUtils.i("autoFocus:" + success));
        }
    }

    /** Takes a JPEG; it goes to the picture callback and the screen closes. */
    public void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        // Never cleared, because the screen closes after the shot.
        mTaking = true;
        mCamera.takePicture(null, null, (data, camera) -> {
            LogUtils.i("takePicture:" + data.length);
            // getpInfocallback must be set before the shot, or this throws.
            FastEidSDK.getInstance().getpInfocallback().onSuccess(data);
            ((Activity) getContext()).finish();
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() gives the first back-facing camera, or null if there is none. A null
            // then fails below as a RuntimeException, and release leaves mCamera null.
            mCamera = Camera.open();
            // A fixed 90 degrees draws the preview for a portrait screen.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            LogUtils.e("camera:" + e);
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            // surfaceChanged follows surfaceCreated and can come again on resize. The preview is
            // started and focus requested each time.
            mCamera.startPreview();
            if (mIAutoFocus != null) {
                mIAutoFocus.autoFocus();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (mCamera != null) {
            // mCamera is set to null afterwards, so every other method skips a released camera.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
