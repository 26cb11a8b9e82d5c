/*
 * Shows toasts, short by default: every named show method forwards to showToast with LENGTH_SHORT,
 * and showActivityToast posts the same call to an activity's UI thread.
 */
package com.wellenex.tposapp.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg, int duration) {
        // Each call builds a new Toast; duration takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, msg, duration).show();
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showTip(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToastShort(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showShort(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showNotice(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    /**
     * Shows the toast on the activity's UI thread, for callbacks that come from other threads.
     */
    public static void showActivityToast(Activity activity, String msg) {
        // The activity itself is the toast's context inside the posted runnable; when already on
        // the UI thread, runOnUiThread runs it at once.
        activity.runOnUiThread(() -> showToast(activity, msg));
    }
}
