/*
 * Refits the container's preview and drawing layer when the observed view changes size.
 */
package app.sdk.lib.core.camera;

import android.view.View;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

/**
 * 容器尺寸变化时重新适配预览与绘制层
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final TeldaTecCameraContainer container;

    public LayoutChangeListener(TeldaTecCameraContainer container) {
        this.container = container;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of width or height counts; a view that merely moves keeps its layout.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // The engine's current preview size is passed back to the container, then the
            // container's drawing information is refreshed.
            container.updatePreviewSize(container.getCameraEngine().getPreviewSize());
            container.refreshDrawInfo();
        }
    }
}
