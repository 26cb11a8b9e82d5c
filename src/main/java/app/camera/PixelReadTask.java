/*
 * Copies a centered createWidth by createHeight block of the current GL framebuffer into the
 * caller's int array, flipping it vertically, then releases the semaphore so a thread waiting on
 * it knows the pixels are in place. run must execute on a thread where the GL context is current,
 * and pixelStorage must hold at least createWidth*createHeight ints.
 */
package app.camera;

import android.opengl.GLES20;

import com.sdk.interaction.interactionidentity.easylib.SimpleCameraGLSurfaceView;

import java.nio.IntBuffer;
import java.util.concurrent.Semaphore;

/**
 * 像素读取任务类
 */
public class PixelReadTask implements Runnable {

    public final SimpleCameraGLSurfaceView surfaceView;
    public final int createHeight;
    public final int createWidth;
    public final int width;
    public final int height;
    public final int[] pixelStorage;
    public final Semaphore semaphore;

    public PixelReadTask(SimpleCameraGLSurfaceView view, int createWidth, int createHeight, int width, int height, int[] pixels, Semaphore sem) {
        this.surfaceView = view;
        this.createWidth = createWidth;
        this.createHeight = createHeight;
        this.width = width;
        this.height = height;
        this.pixelStorage = pixels;
        this.semaphore = sem;
    }

    @Override
    public void run() {
        // A heap buffer is used because array() below needs a backing array.
        IntBuffer buffer = IntBuffer.allocate(createWidth * createHeight);
        // Centers the block: a 1080-wide surface with a 720-wide block gives x = (1080-720)/2 =
        // 180; the same holds for y and the heights.
        int x = (width - createWidth) / 2;
        int y = (height - createHeight) / 2;
        // Each int receives four RGBA bytes in memory order, and rows come bottom-up because GL
        // places the origin at the lower left.
        GLES20.glReadPixels(x, y, createWidth, createHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        int[] frame = buffer.array();
        for (int i = 0; i < createHeight; i++) {
            for (int j = 0; j < createWidth; j++) {
                // Row i from the bottom lands at row createHeight-i-1, so GL row 0 becomes the
                // last row of the array and the image reads top-down.
                pixelStorage[(createHeight - i - 1) * createWidth + j] = frame[i * createWidth + j];
            }
        }
        // Released only after the copy loop, so the waiter never sees a half-filled array.
        semaphore.release();
    }
}
