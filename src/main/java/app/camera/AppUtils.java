/*
 * Static helpers for activity code: one reports whether an activity can still be used, the other
 * turns a throwable into message text without failing on null input.
 */
package app.camera;

import android.app.Activity;
import android.os.Build;

/**
 * 检查activity是否销毁了
 */
public class AppUtils {

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // isDestroyed exists only from API 17, so older devices check finishing alone.
                return !(activity.isFinishing() || activity.isDestroyed());
            } else {
                return !activity.isFinishing();
            }
        }
    }

    public static String getThrowableMessage(Throwable e) {
        if (e == null) {
            return "null";
        }
        return e.getMessage();
    }
}
