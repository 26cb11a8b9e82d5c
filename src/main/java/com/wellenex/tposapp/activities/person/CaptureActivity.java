/*
 * Scans a code from the back camera and returns its text to the caller. surfaceCreated opens the
 * camera, binds it to the SurfaceView and asks for a single preview frame. onPreviewFrame hands
 * that frame to a worker thread that runs decode. Back on the UI thread, a hit sets the result and
 * finishes; a miss asks for one more frame. Only one frame is requested at a time, so decodes run
 * one after another and the shared reader is never used by two threads at once. The camera is
 * released whenever the surface is destroyed or the activity is destroyed.
 */
package com.wellenex.tposapp.activities.person;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.util.ToastUtils;

import java.io.IOException;

/**
 * 扫一扫: decodes camera preview frames one at a time until a code is found, then returns its
 * text under "barCode" with RESULT_OK.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    Camera camera;
    /**
     * One reader is reused for every frame. decode resets it after each attempt so that no state
     * carries from one frame into the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        showTitle("扫一扫");
        SurfaceView previewView = findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // The 90° turn only rotates what is displayed, for portrait. The bytes passed to
            // onPreviewFrame stay in sensor orientation, and decode uses them as they are.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
        } catch (RuntimeException | IOException e) {
            ToastUtils.show(this, "无法打开相机");
            releaseCamera();
            finish();
            return;
        }
        camera.startPreview();
        // A one-shot callback delivers exactly one frame. The next frame is requested only from
        // onPreviewFrame's miss branch, which keeps at most one decode thread alive.
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Decodes the NV21 frame off the main thread; the next frame is asked for only after this one
     * failed.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The size is read on the callback thread while cam is still open. The worker thread gets
        // plain ints, not the Camera.
        Camera.Size size = cam.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        new Thread(() -> {
            String text = decode(data, width, height);
            runOnUiThread(() -> {
                if (text != null) {
                    setResult(RESULT_OK, new Intent().putExtra("barCode", text));
                    finish();
                } else if (camera != null) {
                    // The null check stops a late miss from re-arming a camera that releaseCamera
                    // has already set to null after the surface went away.
                    camera.setOneShotPreviewCallback(this);
                }
            });
        }).start();
    }

    private String decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // The reset runs in finally, so it happens whether the decode found a code or threw
            // NotFoundException.
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopPreview and release so that no frame is delivered
            // to a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
