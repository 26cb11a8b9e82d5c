/*
 * Reacts when the CancellationSignal used for fingerprint authentication is cancelled, by logging
 * the event and asking FingerprintActivity to cancel authentication. No result is sent to the
 * caller from here.
 */
package app.interaction.callback;

import android.os.CancellationSignal;

import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;
import com.sdk.interaction.interactionidentity.utils.UPLog;

/**
 * 取消指纹鉴定
 * */
public class FingerprintCancelSignalListener implements CancellationSignal.OnCancelListener {

    public final FingerprintActivity activity;

    public FingerprintCancelSignalListener(FingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        UPLog.w("onCancel");
        FingerprintActivity.cancelAuthenticate(activity);
    }
}
