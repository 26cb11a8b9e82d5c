/*
 * Completes password entry. When the input view reports a finished password, the hash from HexUtil
 * is sent to the caller's callback as the message of a success Msg, and the activity finishes.
 */
package app.interaction.callback;

import com.sdk.interaction.interactionidentity.activity.PasswordActivity;
import com.sdk.interaction.interactionidentity.utils.HexUtil;
import com.sdk.interaction.interactionidentity.vo.Msg;

import widget.keyboard.password.input.view.listener.PasswordInputListener;

/**
 * 密码输入完成时调用本回调
 * 计算密码的哈希值，回发结果到Msg
 * */
public class PasswordHashCallback implements PasswordInputListener {
    public final PasswordActivity activity;

    public PasswordHashCallback(PasswordActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onInputFinished(String password) {

        // Only the hashed form leaves this method; the plain password is never put into the Msg.
        String hashedPassword = HexUtil.hash(password);

        Msg msg = new Msg();
        msg.setStatus("0000000");
        msg.setMsg(hashedPassword);

        PasswordActivity.getCallback(activity).onMsgReceived(msg);
        activity.finish();
    }
}
