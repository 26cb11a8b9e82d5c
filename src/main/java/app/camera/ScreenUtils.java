/*
 * Reads the width in pixels of the default display through the window manager.
 */
package app.camera;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕参数
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics follow the current orientation, so the width changes when the device
        // rotates.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
