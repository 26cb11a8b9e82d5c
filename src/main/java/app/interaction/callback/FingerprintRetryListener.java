/*
 * Dialog button handler that restarts fingerprint authentication unless the last recorded error
 * was a lockout. After a lockout it reports too many attempts to the caller and finishes the
 * activity.
 */
package app.interaction.callback;

import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;

import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;

/**
 * 重新开始指纹认证，错误码为7或9时报错并结束
 * */
public class FingerprintRetryListener implements DialogInterface.OnClickListener {

    public final FingerprintActivity activity;

    public FingerprintRetryListener(FingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The code checked is the one FingerprintAuthCallback stored on its last error; any code
        // other than the two lockouts leads to a restart.
        if ((FingerprintActivity.getErrorCode(activity) != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) &&
                (FingerprintActivity.getErrorCode(activity) != FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT)){
            FingerprintActivity.startAuthenticate(activity);
        }else {
            FingerprintActivity.getCallback(activity).onError("0000023","指纹操作次数过多");
            activity.finish();
        }
    }
}
