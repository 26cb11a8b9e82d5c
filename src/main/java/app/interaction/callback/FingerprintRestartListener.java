/*
 * Dialog button handler that ignores which button was pressed and only asks FingerprintActivity to
 * open the fingerprint settings screen.
 */
package app.interaction.callback;

import android.content.DialogInterface;

import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;

/**
 * 对话框按钮点击时交给Activity处理
 * */
public class FingerprintRestartListener implements DialogInterface.OnClickListener {
    public final FingerprintActivity activity;

    public FingerprintRestartListener(FingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.openFingerprintSettings();
    }
}
