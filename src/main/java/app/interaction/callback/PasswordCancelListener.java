/*
 * Click handler that abandons password entry: it sends the caller the same user-cancel status and
 * message that the fingerprint cancel path uses, then finishes the activity.
 */
package app.interaction.callback;

import android.view.View;

import com.sdk.interaction.interactionidentity.activity.PasswordActivity;

/**
 * 取消当前界面操作
 * */
public class PasswordCancelListener implements View.OnClickListener {
    public final PasswordActivity activity;

    public PasswordCancelListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordActivity.getCallback(activity).onError("-1","用户取消操作");
        activity.finish();
    }
}
