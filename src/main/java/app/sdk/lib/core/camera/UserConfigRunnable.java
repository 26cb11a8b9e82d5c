/*
 * Writes a text, fixed at construction, into the container's user configuration view when run;
 * because it touches a view, it belongs on that view's UI thread.
 */
package app.sdk.lib.core.camera;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

/**
 * 显示用户配置信息
 */
public class UserConfigRunnable implements Runnable {

    public final TeldaTecCameraContainer container;
    public final String text;

    public UserConfigRunnable(TeldaTecCameraContainer container, String text) {
        this.container = container;
        this.text = text;
    }

    @Override
    public void run() {
        container.userConfigText.setText(text);
    }
}
