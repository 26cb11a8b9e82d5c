/*
 * Resets the login password with two requests. Tapping the code button checks the phone and asks
 * for an SMS code; the reply's message_id is kept and starts a 60-second countdown that locks the
 * button. Submitting checks the phone, code, password and repeat, then sends them all with
 * message_id. Both requests go through requestData, and doInBackground and onSuccess pick the call
 * by request id.
 */
package com.wellenex.tposapp.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.util.timer.CountDownListener;
import com.wellenex.tposapp.util.timer.CountDownTimerHelper;

/**
 * Sets a new login password for a phone number, confirmed with an SMS code.
 */
public class ForgetPasswordActivity extends BaseActivity implements CountDownListener {
    /**
     * Request ids that tell doInBackground and onSuccess which of the two calls is running.
     */
    private static final int VERIFY_CODE_REQUEST_ID = 104;
    private static final int FORGET_PASSWORD_REQUEST_ID = 108;

    ClearWriteEditText edPhone;
    ClearWriteEditText edVerifyCode;
    EditText edPsw;
    ClearWriteEditText edOkPsw;
    TextView tvGetVerifyCode;
    /**
     * 验证码倒计时
     */
    private CountDownTimerHelper verifyCodeTimer;
    /**
     * Comes with the SMS code and is sent back with the reset; while it is empty, submitReset
     * refuses to send.
     */
    private String messageId;
    /**
     * Copies of the checked input, set just before requestData so doInBackground sends what was
     * validated instead of reading the views again.
     */
    private String phone;
    private String code;
    private String password;

    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, ForgetPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was sent; cancelling it stops ticks from touching the
        // views of a destroyed screen.
        if (null != verifyCodeTimer) {
            verifyCodeTimer.cancel();
        }
        dismissLoading();
    }

    private void submitReset() {
        String phone = StringUtils.asStringOrDefault(edPhone.getText(), "");
        String code = StringUtils.asStringOrDefault(edVerifyCode.getText(), "");
        String psw = StringUtils.asStringOrDefault(edPsw.getText(), "");
        String rePsw = StringUtils.asStringOrDefault(edOkPsw.getText(), "");
        // Checks run in this order, and the first failure shows a toast and stops. A code must
        // have been requested, which sets messageId, before the entered code is checked.
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.show(this, "请输入正确的手机号码！");
            return;
        }
        if (StringUtils.isEmpty(messageId)) {
            ToastUtils.show(this, "请先获取验证码！");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(this, "请输入验证码！");
            return;
        }
        if (!StringUtils.isValidPassword(psw)) {
            ToastUtils.show(this, "密码必须为8-16位数字、字母组合！");
            return;
        }
        if (!psw.equals(rePsw)) {
            ToastUtils.show(this, "密码不一致！");
            return;
        }
        this.phone = phone;
        this.code = code;
        this.password = psw;
        // The loading indicator is dismissed by onSuccess, onFailure or onDestroy.
        showLoading();
        requestData(FORGET_PASSWORD_REQUEST_ID);
    }

    @Override
    public Object doInBackground(int requestId, String cacheKey) throws Exception {
        if (requestId == VERIFY_CODE_REQUEST_ID) {
            return httpRequest.getVerifyCode(phone);
        } else if (requestId == FORGET_PASSWORD_REQUEST_ID) {
            return httpRequest.forgetPassword(phone, messageId, code, password);
        }
        // Any other id falls through to the base class.
        return super.doInBackground(requestId, cacheKey);
    }

    @Override
    public void onFailure(int requestId, int statusCode, Object errorMessage) {
        super.onFailure(requestId, statusCode, errorMessage);
        dismissLoading();
        // A null error message is shown as the default failure text.
        DialogUtils.showMessage(this, StringUtils.asStringOrDefault(errorMessage, "请求失败"));
    }

    @Override
    public void onSuccess(int requestId, Object rawResponse) {
        dismissLoading();
        if (requestId == VERIFY_CODE_REQUEST_ID) {
            JSONObject responseObj = JSON.parseObject(StringUtils.asString(rawResponse));
            // message_id links the later reset request to this SMS code.
            messageId = StringUtils.asString(responseObj.getString("message_id"));
            if (null == verifyCodeTimer) {
                verifyCodeTimer = new CountDownTimerHelper();
            }
            // The timer is reused across requests, and cancel before start restarts a running
            // countdown at 60 s so two countdowns never overlap.
            verifyCodeTimer.setListener(this);
            verifyCodeTimer.cancel();
            verifyCodeTimer.start(60 * 1000);
        } else if (requestId == FORGET_PASSWORD_REQUEST_ID) {
            // The screen closes only when the user taps the dialog's action.
            DialogUtils.showMessageWithAction(this, "密码重置成功", v -> this.finish());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getValidCode:
                // Only the phone is needed for a code, and it is stored for doInBackground. If the
                // field is edited later, submitReset replaces the stored value.
                String phone = StringUtils.asString(edPhone.getText());
                if (!StringUtils.isMobileNumber(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号码！");
                    return;
                }
                this.phone = phone;
                showLoading();
                requestData(VERIFY_CODE_REQUEST_ID);
                break;
            case R.id.bt_reset_password:
                submitReset();
                break;
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Shows whole seconds left (42,500 ms shows as 42) and keeps the button unclickable while
        // counting.
        tvGetVerifyCode.setText(String.format("%s秒再获取", String.valueOf(millisUntilFinished / 1000)));
        tvGetVerifyCode.setClickable(false);
    }

    @Override
    public void onCountdownFinished() {
        // Restores the label and allows asking for a new code.
        tvGetVerifyCode.setText("获取验证码");
        tvGetVerifyCode.setClickable(true);
    }
}
