/*
 * Receives system fingerprint authentication outcomes and drives FingerprintActivity through its
 * static helpers. An error records its code, shows the system text and stops authentication. A
 * help prompt shows its text and also stops authentication. A failed match only shows a retry
 * hint. Success closes the dialog if one exists, sends a success Msg to the caller's callback and
 * finishes the activity. The recorded error code is read again later by FingerprintRetryListener
 * to choose between restarting and giving up.
 */
package app.interaction.callback;

import android.hardware.fingerprint.FingerprintManager;

import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;
import com.sdk.interaction.interactionidentity.utils.UPLog;
import com.sdk.interaction.interactionidentity.vo.Msg;

/**
 * 反馈系统指纹鉴定结果
 * */
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final FingerprintActivity activity;

    public FingerprintAuthCallback(FingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Stored before the lockout check below so that both this method and the retry button
        // listener see the same code.
        FingerprintActivity.setErrorCode(activity,errMsgId);
        FingerprintActivity.showMessage(activity,errString);
        UPLog.w("onAuthenticationError:" + errMsgId);

        if ((FingerprintActivity.getErrorCode(activity) == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) ||
                (FingerprintActivity.getErrorCode(activity) == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT)) {
            // Only the two lockout codes relabel the button; for these codes the retry listener
            // reports an error instead of restarting.
            FingerprintActivity.getDialog(activity).changeNegativeButtonText("确认");
        }
        FingerprintActivity.cancelAuthenticate(activity);
    }

    @Override
    public void onAuthenticationFailed() {
        FingerprintActivity.showMessage(activity,"指纹认证失败，请再试一次");
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        UPLog.w("onAuthenticationHelp helpCode:" + helpMsgId);
        UPLog.w("onAuthenticationHelp helpString:" + helpString);
        FingerprintActivity.showMessage(activity,helpString);
        FingerprintActivity.cancelAuthenticate(activity);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (FingerprintActivity.getDialog(activity) != null) {
            FingerprintActivity.getDialog(activity).cancel();
        }
        Msg msg = new Msg();
        msg.setStatus("0000000");
        msg.setMsg("指纹认证成功");
        FingerprintActivity.getCallback(activity).onMsgReceived(msg);
        activity.finish();
    }
}
