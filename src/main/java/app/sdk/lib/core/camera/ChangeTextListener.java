/*
 * Opens the container's preview-size menu under its anchor when the clicked view is tapped; until
 * the container has built that menu, a tap does nothing.
 */
package app.sdk.lib.core.camera;

import android.view.View;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

/**
 * 点击尺寸文字时弹出预览尺寸菜单
 */
public class ChangeTextListener implements View.OnClickListener {

    public final TeldaTecCameraContainer container;

    public ChangeTextListener(TeldaTecCameraContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The menu exists once a camera was set up.
        if (container.sizeMenu != null) {
            container.sizeMenu.show();
        }
    }
}
