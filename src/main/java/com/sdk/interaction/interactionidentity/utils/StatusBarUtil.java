/*
 * Makes an activity's content reach under a coloured status bar on API 21 and later; older
 * versions are left unchanged.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

    /**
     * Draws the content under the status bar and paints the bar in color (-1 is white); a light
     * colour gets dark status-bar icons.
     */
    public static void immerse(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // Perceived brightness with weights 299/587/114, scaled by 1000. White gives 255000
            // and counts as light, black gives 0, and 128000 sits near the middle.
            boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128000;
            // Dark icons exist only from API 23, so on 21 and 22 a light bar keeps light icons.
            if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // Replaces any system UI flags set earlier on the decor view.
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }
}
