/*
 * Shows a dialog that the user cannot dismiss and, when fingerprints are enrolled, listens to the
 * system fingerprint sensor; the outcome goes to the compare callback passed to start(). start()
 * parks that callback in a static field, and onCreate takes it and clears the field. Static
 * helpers give the listener and auth-callback classes, which receive the instance, access to the
 * dialog, the error code and the callback, and let them start or stop listening. Without sensor
 * hardware, onCreate reports an error and closes the screen at once.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.Settings;

import com.sdk.interaction.interactionidentity.widgets.FingerprintDialog;

import app.interaction.callback.FingerprintAuthCallback;
import app.interaction.callback.FingerprintCancelListener;
import app.interaction.callback.FingerprintCancelSignalListener;
import app.interaction.callback.FingerprintRestartListener;
import app.interaction.callback.FingerprintRetryListener;

/**
 * 指纹认证界面：用系统指纹传感器认证，结果交给CompareCallback
 */
public class FingerprintActivity extends Activity {

    /**
     * Carries the callback from start() to onCreate; a second start() made before onCreate runs
     * replaces the first callback.
     */
    private static CameraActivity.CompareCallback pendingCallback;

    private CameraActivity.CompareCallback callback;
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private FingerprintDialog dialog;
    private int errorCode;

    public static void start(Context context, CameraActivity.CompareCallback callback) {
        pendingCallback = callback;
        context.startActivity(new Intent(context, FingerprintActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is moved into the instance and the static field is cleared, so the static
        // field holds nothing once this screen owns it.
        callback = pendingCallback;
        pendingCallback = null;
        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        // Returning here skips the dialog setup, so dialog stays null; onDestroy checks for that
        // before dismissing.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            callback.onError("0000025", "设备不支持指纹认证");
            finish();
            return;
        }
        FingerprintDialog.Builder builder = new FingerprintDialog.Builder(this)
                .setNegativeButton("取消", new FingerprintCancelListener(this));
        // With enrolled fingerprints the positive button retries; without them it leads to
        // settings, and the sensor is never started.
        if (fingerprintManager.hasEnrolledFingerprints()) {
            dialog = builder.setMessage("请验证指纹").setPositiveButton("重试", new FingerprintRetryListener(this)).create();
        } else {
            dialog = builder.setMessage("未录入指纹，请先在系统设置中录入").setPositiveButton("去设置", new FingerprintRestartListener(this)).create();
        }
        // The dialog can't be cancelled, so only its buttons or onDestroy close it.
        dialog.setCancelable(false);
        dialog.show();
        // Listening starts only after show(), because startAuthenticate writes its prompt into the
        // dialog.
        if (fingerprintManager.hasEnrolledFingerprints()) {
            startAuthenticate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sensor so that no result arrives for a screen that is gone; this is a no-op if
        // listening never began.
        cancelAuthenticate(this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void openFingerprintSettings() {
        // Opens the general security settings page, where fingerprints can be enrolled.
        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    /**
     * These static accessors let outside classes read and write the activity's private state,
     * given the instance.
     */
    public static void setErrorCode(FingerprintActivity activity, int code) {
        activity.errorCode = code;
    }

    public static int getErrorCode(FingerprintActivity activity) {
        return activity.errorCode;
    }

    public static void showMessage(FingerprintActivity activity, CharSequence message) {
        activity.dialog.changeMessage(message);
    }

    public static FingerprintDialog getDialog(FingerprintActivity activity) {
        return activity.dialog;
    }

    /** Stops listening to the sensor; the signal is dropped before it is cancelled. */
    public static void cancelAuthenticate(FingerprintActivity activity) {
        CancellationSignal signal = activity.cancellationSignal;
        // The field is cleared before cancel(), so anything that reacts to the cancel already sees
        // no active signal, and a second call finds null and does nothing.
        activity.cancellationSignal = null;
        if (signal != null && !signal.isCanceled()) {
            signal.cancel();
        }
    }

    /** Listens to the sensor afresh. */
    public static void startAuthenticate(FingerprintActivity activity) {
        // Any earlier session is cancelled first, so only one signal is live; errorCode goes back
        // to 0 so that an old error doesn't carry into the new attempt.
        cancelAuthenticate(activity);
        activity.errorCode = 0;
        activity.cancellationSignal = new CancellationSignal();
        activity.cancellationSignal.setOnCancelListener(new FingerprintCancelSignalListener(activity));
        activity.dialog.changeMessage("请验证指纹");
        // No crypto object is passed, so a success only says that an enrolled finger matched; it
        // is not tied to a key.
        activity.fingerprintManager.authenticate(null, activity.cancellationSignal, 0, new FingerprintAuthCallback(activity), null);
    }

    public static CameraActivity.CompareCallback getCallback(FingerprintActivity activity) {
        return activity.callback;
    }
}
