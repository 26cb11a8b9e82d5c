/*
 * Draws the camera engine's preview as a quad that fills the view, optionally mirrored left to
 * right. The preview arrives in an external texture fed by a SurfaceTexture. init() selects GLES 2
 * and on-demand rendering. onSurfaceCreated builds the texture, the shader program and the
 * SurfaceTexture on the GL thread, then hands the SurfaceTexture to the engine on the UI thread.
 * Each new camera frame requests a render, and onDrawFrame latches that frame and draws it.
 * captureFrame queues a PixelReadTask on the GL thread and blocks the caller until the task
 * releases a semaphore.
 */
package com.sdk.interaction.interactionidentity.easylib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.camera.CameraEngine;
import app.camera.PixelReadTask;

/**
 * 把摄像头的外部纹理画满视图的GL预览
 */
public class SimpleCameraGLSurfaceView extends BaseCameraGLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

    /**
     * Passes positions through unchanged and transforms each texture coordinate by uTexMatrix,
     * which holds the SurfaceTexture's transform plus the optional mirror.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition; attribute vec4 aCoord; uniform mat4 uTexMatrix;"
            + " varying vec2 vCoord; void main() { gl_Position = aPosition; vCoord = (uTexMatrix * aCoord).xy; }";
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float; varying vec2 vCoord; uniform samplerExternalOES sTexture;"
            + " void main() { gl_FragColor = texture2D(sTexture, vCoord); }";
    /**
     * Corners of clip space in triangle-strip order; COORDS lists the matching texture corners in
     * the same order.
     */
    private static final float[] QUAD = {-1, -1, 1, -1, -1, 1, 1, 1};
    private static final float[] COORDS = {0, 0, 1, 0, 0, 1, 1, 1};

    public CameraEngine cameraEngine;
    public SurfaceTexture surfaceTexture;
    /**
     * Volatile because it is written on the UI thread and read on the GL thread in onDrawFrame.
     */
    public volatile boolean flipX;
    private int program;
    private final float[] texMatrix = new float[16];
    /**
     * Vertex data must be in direct, native-order buffers for glVertexAttribPointer.
     */
    private final FloatBuffer quad = buffer(QUAD);
    private final FloatBuffer coords = buffer(COORDS);

    public SimpleCameraGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void init(CameraEngine engine, boolean flipX, Context context) {
        this.cameraEngine = engine;
        this.flipX = flipX;
        // The client version must be set before setRenderer, and setRenderMode only works after
        // setRenderer has created the GL thread.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only when requestRender is called, which onFrameAvailable does for each
        // camera frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    @Override
    public int[] captureFrame(int width, int height) throws InterruptedException {
        // One int per pixel; for example, 480x640 gives 307200 entries, which the task fills.
        int[] pixels = new int[width * height];
        Semaphore done = new Semaphore(0);
        queueEvent(new PixelReadTask(this, width, height, getWidth(), getHeight(), pixels, done));
        requestRender();
        // Blocks until the task releases the semaphore, so this must not be called on the GL
        // thread, where the queued task could never run.
        done.acquire();
        return pixels;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        // The SurfaceTexture writes camera frames into the texture just generated, and its frame
        // callback drives rendering.
        surfaceTexture = new SurfaceTexture(texture[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        // The engine is given the SurfaceTexture on the view's UI thread, not on the GL thread.
        post(new Runnable() {
            @Override
            public void run() {
                cameraEngine.setPreviewTexture(surfaceTexture);
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Must run on the GL thread that owns the texture; it latches the newest camera frame, and
        // getTransformMatrix then returns the matrix for that frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        if (flipX) {
            // translateM followed by scaleM maps a coordinate s to 1 - s before the SurfaceTexture
            // transform; for example, s = 0.25 becomes -0.25 and then 0.75.
            Matrix.translateM(texMatrix, 0, 1, 0, 0);
            Matrix.scaleM(texMatrix, 0, -1, 1, 1);
        }
        GLES20.glUseProgram(program);
        // Attribute locations are looked up on every frame rather than cached after linking.
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        // Four strip vertices form two triangles that cover the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // This callback can arrive on any thread; requestRender only marks the view as needing a
        // draw on the GL thread.
        requestRender();
    }

    /**
     * Compiles the source and returns the shader handle for attaching to the program.
     */
    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer buffer(float[] values) {
        // Four bytes per float, so the eight values of QUAD take 32 bytes; the position is reset
        // to 0 so that GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
