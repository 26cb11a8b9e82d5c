package com.sdk.interaction.interactionidentity.easylib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import app.camera.CameraEngine;

/**
 * 摄像头预览的GL视图：预览画面画在它的纹理上
 */
public abstract class BaseCameraGLSurfaceView extends GLSurfaceView {

    public BaseCameraGLSurfaceView(Context context) {
        super(context);
    }

    /** Starts rendering the engine's preview, mirrored when flipX is set. */
    public abstract void init(CameraEngine engine, boolean flipX, Context context);

    /**
     * Takes effect from the next frame drawn, without restarting the preview.
     */
    public abstract void setFlipX(boolean flipX);

    /** The centred width x height pixels of the last drawn frame, top row first, as GL reads them. */
    public abstract int[] captureFrame(int width, int height) throws InterruptedException;
}
