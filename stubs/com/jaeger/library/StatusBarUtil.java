/*
 * Stand-in for jaeger's StatusBarUtil (not in a registry reached here): status-bar colour and icon mode.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status bar, darkened by statusBarAlpha (0 = the colour itself, 255 = black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Below Lollipop this stub leaves the status bar as it is, unlike jaeger's StatusBarUtil,
        // which on KitKat draws a coloured view in the status bar's place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            float a = 1 - statusBarAlpha / 255f;
            window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                    (int) (Color.blue(color) * a + 0.5)));
        }
    }

    /**
     * Makes the status bar transparent with the content drawn under it; needOffsetView, if given, is
     * moved down by the status-bar height.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            params.topMargin += id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            needOffsetView.setLayoutParams(params);
        }
    }

    /**
     * Dark status-bar icons, for light backgrounds (API 23+).
     */
    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * Light status-bar icons, for dark backgrounds (API 23+).
     */
    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
