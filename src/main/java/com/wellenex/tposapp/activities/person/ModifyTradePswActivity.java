/*
 * Changes the trade password in two requests that share this activity's fields. A tap on the code
 * button runs GET_VERIFY_CODE, which stores the returned message_id and starts a 60-second lockout
 * of that button through CountDownTimerHelper. A tap on next runs submitModify, which copies the
 * inputs into fields, checks them, and runs MODIFY_TRADE_PSW. doInBackground then sends the code,
 * the merchant id, the stored messageId, the new password and the username. Both requests are
 * routed by requestCode through requestData, doInBackground, onSuccess and onFailure.
 */
package com.wellenex.tposapp.activities.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.timer.CountDownListener;
import com.wellenex.tposapp.util.timer.CountDownTimerHelper;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Sets a new 6-digit trade password with an SMS code sent to the logged-in user's phone.
 */
public class ModifyTradePswActivity extends BaseActivity implements CountDownListener {
    /**
     * These request codes route the calls through doInBackground and onSuccess. Any other code
     * falls through to BaseActivity.
     */
    private static final int GET_VERIFY_CODE = 104;
    private static final int MODIFY_TRADE_PSW = 105;

    ClearWriteEditText edVerifyCode;
    TextView tvGetVerifyCode;
    ClearWriteEditText edNewPassword;
    ClearWriteEditText edOkPassword;
    Button btnNext;

    /**
     * The id of the SMS sent by GET_VERIFY_CODE; empty until a code was asked for.
     */
    private String messageId;
    /**
     * verifyCode and newPassword are copied from the inputs on the UI thread in submitModify, so
     * doInBackground reads plain strings rather than views.
     */
    private String verifyCode;
    private String newPassword;
    private CountDownTimerHelper verifyCodeTimer;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyTradePswActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_modify_trade_pwd);
        ButterKnife.bind(this);
        showTitle("修改交易密码");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
    }

    /**
     * Checks stop at the first failure, so only one message is shown.
     */
    private void submitModify() {
        verifyCode = StringUtils.valueOf(edVerifyCode.getText());
        newPassword = StringUtils.valueOf(edNewPassword.getText());
        String okPassword = StringUtils.valueOf(edOkPassword.getText());
        // This check comes first: without a messageId the server cannot match the code to the SMS
        // it sent.
        if (StringUtils.isEmpty(messageId)) {
            DialogUtils.showMessage(this, "请获取验证码");
            return;
        }
        if (StringUtils.isEmpty(verifyCode)) {
            DialogUtils.showMessage(this, "请输入验证码");
            return;
        }
        // matches tests the whole string, so "123456" passes while "12345" and "12345a" fail.
        if (!newPassword.matches("\\d{6}")) {
            DialogUtils.showMessage(this, "交易密码必须是6位数字");
            return;
        }
        // okPassword is compared only after newPassword has passed the format check, so a mismatch
        // message always refers to a well-formed password.
        if (!newPassword.equals(okPassword)) {
            DialogUtils.showMessage(this, "两次密码不一致");
            return;
        }
        showLoading();
        requestData(MODIFY_TRADE_PSW);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        // The saved user's username is the phone number it logged in with.
        User user = PosApplication.getSavedUser(this);
        switch (requestCode) {
            case GET_VERIFY_CODE:
                return httpRequest.getVerifyCode(user.getUsername());
            case MODIFY_TRADE_PSW:
                return httpRequest.modifyTradePsw(verifyCode, user.getMerId(), messageId, newPassword,
                        user.getUsername());
            default:
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);
        dismissLoading();
        switch (requestCode) {
            case GET_VERIFY_CODE:
                // A new request replaces the previous messageId, so only the latest SMS code can
                // be submitted.
                messageId = JSON.parseObject(StringUtils.valueOf(result)).getString("message_id");
                if (verifyCodeTimer == null) {
                    verifyCodeTimer = new CountDownTimerHelper();
                }
                verifyCodeTimer.setListener(this);
                // cancel before start makes a repeated request restart the countdown at 60 s
                // instead of running two timers.
                verifyCodeTimer.cancel();
                verifyCodeTimer.start(60 * 1000L);
                break;
            case MODIFY_TRADE_PSW:
                DialogUtils.showMessageWithListener(this, "修改交易密码成功", view -> finish());
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int code, Object result) {
        super.onFailure(requestCode, code, result);
        dismissLoading();
        // When result gives no text, the fixed fallback message is shown. Both requests share this
        // failure path.
        DialogUtils.showMessage(this, StringUtils.valueOfOrDefault(result, "请求失败"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                showLoading();
                requestData(GET_VERIFY_CODE);
                break;
            case R.id.btnNext:
                submitModify();
                break;
        }
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Whole seconds left, truncated: 59 500 ms shows 59.
        tvGetVerifyCode.setText(String.format("%s秒再获取", millisUntilFinished / 1000));
        // The button stays unclickable until onCountdownFinished makes it clickable again.
        tvGetVerifyCode.setClickable(false);
    }

    @Override
    public void onCountdownFinished() {
        tvGetVerifyCode.setText("获取验证码");
        tvGetVerifyCode.setClickable(true);
    }
}
