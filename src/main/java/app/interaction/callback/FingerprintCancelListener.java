/*
 * Handles the dialog button that abandons fingerprint authentication. It closes the dialog, stops
 * the running authentication, reports a user-cancel error to the caller and finishes the activity.
 */
package app.interaction.callback;

import android.content.DialogInterface;

import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;

/**
 * 用户取消指纹认证
 * */
public class FingerprintCancelListener implements DialogInterface.OnClickListener {
    public final FingerprintActivity activity;

    public FingerprintCancelListener(FingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        FingerprintActivity.cancelAuthenticate(activity);
        FingerprintActivity.getCallback(activity).onError("-1", "用户取消操作");
        activity.finish();
    }
}
