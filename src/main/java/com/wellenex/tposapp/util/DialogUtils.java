package com.wellenex.tposapp.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's message and confirm dialogs. Each button runs its listener with the button's view,
 * then the dialog closes; a button with empty text is not shown. Dialogs whose buttons carry
 * listeners are not cancelable, so one of the buttons decides.
 */
public class DialogUtils {

    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    /**
     * The full form: title, content, two buttons with their listeners, whether back cancels and
     * whether a touch outside cancels.
     */
    public static void show(Context context, String title, String content, String btn1, View.OnClickListener l1,
                            String btn2, View.OnClickListener l2, boolean cancelable, boolean cancelOutside) {
        // The androidx AlertDialog needs an AppCompat-themed context, which is usually an
        // activity.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(btn1, click(l1))
                .setNegativeButton(btn2, click(l2))
                .setCancelable(cancelable)
                .create();
        // This is set after create because the builder only offers setCancelable, which covers the
        // back key.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    private static DialogInterface.OnClickListener click(View.OnClickListener listener) {
        // The listener receives the button that was tapped. With a null listener, the button only
        // closes the dialog.
        return (dialog, which) -> {
            if (listener != null) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    public static void showConfirm(Context context, String title, String content, String btn1, View.OnClickListener l1,
                                   String btn2, View.OnClickListener l2, boolean cancelable, boolean cancelOutside) {
        show(context, title, content, btn1, l1, btn2, l2, cancelable, cancelOutside);
    }

    /**
     * A message with one OK button, cancelable.
     */
    public static void showMessage(Context context, String msg) {
        // With no second text, the negative button is left out.
        show(context, null, msg, OK, null, null, null, true, true);
    }

    /**
     * A message with one OK button that runs the listener.
     */
    public static void showMessage(Context context, String msg, View.OnClickListener listener) {
        showMessageWithButton(context, msg, OK, listener);
    }

    public static void showMessageWithButton(Context context, String msg, String btn, View.OnClickListener listener) {
        // This dialog is not cancelable: back and outside touches are ignored, so the listener is
        // reached only through the button.
        show(context, null, msg, btn, listener, null, null, false, false);
    }

    public static void showMessageWithAction(Context context, String msg, View.OnClickListener listener) {
        showMessage(context, msg, listener);
    }

    public static void showMessageWithListener(Context context, String msg, View.OnClickListener listener) {
        showMessage(context, msg, listener);
    }

    public static void showAlertDialog(Context context, String msg, View.OnClickListener listener) {
        showMessage(context, msg, listener);
    }

    public static void show(Context context, String msg) {
        showMessage(context, msg);
    }

    public static void showError(Context context, String msg) {
        showMessage(context, msg);
    }

    public static void showDialog(Context context, String msg) {
        showMessage(context, msg);
    }

    /**
     * A question with OK, which runs the listener, and Cancel.
     */
    public static void show(Context context, String msg, View.OnClickListener listener) {
        // Cancel has no listener, so tapping it only closes the dialog.
        showDialog(context, null, msg, OK, listener, CANCEL, null);
    }

    public static void showDialog(Context context, String msg, View.OnClickListener listener) {
        show(context, msg, listener);
    }

    public static void showDialog(Context context, String msg, String btn1, View.OnClickListener l1,
                                  String btn2, View.OnClickListener l2) {
        showDialog(context, null, msg, btn1, l1, btn2, l2);
    }

    public static void showDialog(Context context, String title, String msg, String btn1, View.OnClickListener l1,
                                  String btn2, View.OnClickListener l2) {
        // Every two-button form ends here. It is not cancelable, so one of the buttons must be
        // chosen.
        show(context, title, msg, btn1, l1, btn2, l2, false, false);
    }

    public static void showTitleDialog(Context context, String title, String msg, String btn1, View.OnClickListener l1,
                                       String btn2, View.OnClickListener l2) {
        showDialog(context, title, msg, btn1, l1, btn2, l2);
    }

    public static void showConfirmDialog(Context context, String title, String msg, String btn1, View.OnClickListener l1,
                                         String btn2, View.OnClickListener l2) {
        showDialog(context, title, msg, btn1, l1, btn2, l2);
    }
}
