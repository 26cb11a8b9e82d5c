/*
 * Puts the frame rate into the container's info text.
 */
package app.sdk.lib.core.camera;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

import app.camera.FpsCounter;

/**
 * 在信息文字中显示帧率
 */
public class FpsListener implements FpsCounter.FpsListener {

    public final TeldaTecCameraContainer container;

    public FpsListener(TeldaTecCameraContainer container) {
        this.container = container;
    }

    /** FpsCounter gives milliseconds per frame. */
    @Override
    public void onFps(final long avgFps) {
        // Posting runs the text change on the view's thread. Math.max avoids dividing by zero:
        // e.g. 40 ms gives FPS: 25, and 0 gives FPS: 1000.
        container.infoText.post(new Runnable() {
            @Override
            public void run() {
                container.infoText.setText("FPS: " + 1000 / Math.max(1, avgFps));
            }
        });
    }
}
