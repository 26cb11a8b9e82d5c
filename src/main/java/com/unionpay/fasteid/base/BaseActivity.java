package com.unionpay.fasteid.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Base of the eID SDK's screens: a message dialog with one button, and short toasts.
 */
public class BaseActivity extends Activity {

    /** Shows a dialog that can't be cancelled; its one button runs the listener. */
    public void showMessageDialog(String title, String btn, String msg, DialogInterface.OnClickListener listener) {
        // Back and outside taps don't close the dialog, so the button is the only way out. A null
        // listener just dismisses it.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btn, listener)
                .show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
