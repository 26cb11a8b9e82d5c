/*
 * Signs a user in with account and password, can request an SMS verification code, and hands off
 * to the main screen. onCreate binds the views, fills the fields from saved preferences and wires
 * listeners. Clicks store the input in the account and password fields and call requestData with
 * an id. doInBackground uses that id to pick the server call, and onSuccess uses it to decide how
 * to handle the response. A verify-code reply starts a 60 second countdown, with this activity as
 * the listener, that disables the code button until it ends.
 */
package com.wellenex.tposapp.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.main.MainActivity;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.payment.PaymentManager;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.util.timer.CountDownListener;
import com.wellenex.tposapp.util.timer.CountDownTimerHelper;
import com.wellenex.tposapp.iccard.ICCardUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class LoginActivity extends BaseActivity implements CountDownListener {

    /**
     * Request ids that route both doInBackground and onSuccess; they must stay distinct from each
     * other and from 603.
     */
    private static final int VERIFY_CODE_REQUEST_ID = 104;
    private static final int LOGIN_REQUEST_ID = 109;
    ImageView logo;
    ClearWriteEditText edUserName;
    EditText edLoginPassword;
    CheckBox tvRememberPws;
    EditText edVerifyCode;
    TextView tvGetVerifyCode;
    CheckBox imgSeePws;
    /**
     * Set from the message_id of each verify-code reply and replaced on every new one.
     */
    private String messageId;

    /**
     * A snapshot of the input taken before a request; doInBackground reads these fields, not the
     * live text, so they must be set before requestData is called.
     */
    private String account;
    private String password;
    /**
     * 验证码倒计时
     */
    private CountDownTimerHelper verifyCodeTimer;

    /**
     * Returns false with a toast on the first empty field, checking account before password; the
     * fields are overwritten only when both are non-empty, so a failed check keeps the previous
     * values.
     */
    private boolean validateInput() {

        String account = StringUtils.asStringOrDefault(edUserName.getText(), "");
        String password = StringUtils.asStringOrDefault(edLoginPassword.getText(), "");
        if (StringUtils.isEmpty(account)) {
            ToastUtils.show(this, "请输入用户名！");
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入登录密码!");
            return false;
        }
        this.account = account;
        this.password = password;
        return true;
    }

    private void startCardReader() {

        // Registers a LoginControlConnectListener built with this activity on the PaymentManager
        // instance for the application context.
        PaymentManager.getInstance(getApplicationContext()).setConnectListener(new LoginControlConnectListener(this));
    }

    final void startCardListener() {

        PaymentManager.getInstance(getApplicationContext()).setPayCallback(new LoginControlInitCallback(this));

    }

    @Override
    public Object doInBackground(int requestId, String cacheKey) throws Exception {

        // Each branch returns the raw response that onSuccess later receives with the same id; ids
        // not matched here fall back to BaseActivity.
        if (requestId == LOGIN_REQUEST_ID) {
            return httpRequest.login(account, password);
        } else if (requestId == VERIFY_CODE_REQUEST_ID) {
            return httpRequest.getVerifyCode(account);
        } else if (603 == requestId) {
            startCardReader();
            return "";
        }
        return super.doInBackground(requestId, cacheKey);
    }

    protected void initListeners() {
        /*查看密码*/
        imgSeePws.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked shows the password as plain text; unchecked masks it again.
            if (isChecked) {
                edLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        // The card reader is started only when ICCardUtils.hasPlug returns true.
        if (ICCardUtils.hasPlug(this)) {
            startCardReader();
        }
    }

    protected void initData() {


        // Both keys are written by onSuccess after a login; each read uses an empty-string
        // default.
        String account = StringUtils.asStringOrDefault(PrefsHelper.getInstance(this).getString("ACH_USER_USER_NAME"), "");
        String password = StringUtils.asStringOrDefault(PrefsHelper.getInstance(this).getString("ACH_USER_USER_PSW"), "");


        edUserName.setText(account);
        edLoginPassword.setText(password);

        // Remember-password starts checked only when both values were saved. After a login with it
        // unchecked, the stored password is empty, so the next launch shows the box unchecked and
        // the password field empty.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            tvRememberPws.setChecked(false);
        } else {
            tvRememberPws.setChecked(true);
        }

        //加载logo图片
        ImageLoader2.loadImage(this, R.drawable.ic_logo, logo);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the views exist, and initData and initListeners
        // need the bound fields.
        ButterKnife.bind(this);
        initData();
        initListeners();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the views of a destroyed activity.
        if (null != verifyCodeTimer) {
            verifyCodeTimer.cancel();
        }
        dismissLoading();
    }

    @Override
    public void onFailure(int requestId, int statusCode, Object errorMessage) {
        super.onFailure(requestId, statusCode, errorMessage);
        dismissLoading();
        // The error object is shown in a dialog, with a fixed text passed as the default.
        DialogUtils.showMessage(this, StringUtils.asStringOrDefault(errorMessage, "请求失败"));
    }

    @Override
    public void onSuccess(int requestId, Object rawResponse) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestId, rawResponse);
        dismissLoading();
        if (requestId == LOGIN_REQUEST_ID) {
            // The login reply carries token, merchant_id, platCode and a loginSysUserVo object.
            // The last is parsed into a User, the other three are copied onto it, and the user is
            // saved before the logger is initialised.
            JSONObject responseObj = JSON.parseObject(StringUtils.asString(rawResponse));
            String authToken = StringUtils.asString(responseObj.getString("token"));
            String merid = StringUtils.asString(responseObj.getString("merchant_id"));
            String platCode = StringUtils.asString(responseObj.getString("platCode"));
            User user = JSON.parseObject(responseObj.getJSONObject("loginSysUserVo").toJSONString(), User.class);
            user.setAuthToken(authToken);
            user.setMerId(StringUtils.asString(merid));
            user.setPlatCode(platCode);
            PosApplication.saveUser(this, user);
            PosApplication.initLogger();

            //登录成功，保存用户的账号和密码
            if (tvRememberPws.isChecked()) {
                PrefsHelper.getInstance(this).putString("ACH_USER_USER_NAME", account);
                PrefsHelper.getInstance(this).putString("ACH_USER_USER_PSW", password);
            } else {
                PrefsHelper.getInstance(this).putString("ACH_USER_USER_NAME", account);
                PrefsHelper.getInstance(this).putString("ACH_USER_USER_PSW", "");
            }
            MainActivity.start(this);
            // Finishing removes the login screen, so going back from the main screen does not
            // return here.
            this.finish();
        } else if (requestId == VERIFY_CODE_REQUEST_ID) {
            //获取验证码
            JSONObject responseObj = JSON.parseObject(StringUtils.asString(rawResponse));
            messageId = StringUtils.asString(responseObj.getString("message_id"));
            // The timer is created once and reused; cancelling before start makes a new reply
            // restart the countdown at the full 60 seconds.
            if (null == verifyCodeTimer) {
                verifyCodeTimer = new CountDownTimerHelper();
            }
            verifyCodeTimer.setListener(this);
            verifyCodeTimer.cancel();
            verifyCodeTimer.start(60 * 1000);
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_do_login:

                if (validateInput()) {
                    //执行登录操作
                    showLoading();
                    requestData(LOGIN_REQUEST_ID);

                }
                break;
            case R.id.tv_register:
                RegisterActivity.open(this);
                break;
            case R.id.tv_forget_password:
                ForgetPasswordActivity.start(this);
                break;
            case R.id.tv_getValidCode:
                //获取验证码
                String account_phone = StringUtils.asString(edUserName.getText());
                if (StringUtils.isEmpty(account_phone)) {
                    DialogUtils.showMessage(this, "请输入手机号");
                    return;
                } else {
                    account = account_phone;
                }
                showLoading();
                requestData(VERIFY_CODE_REQUEST_ID);
                break;
        }
    }

    public static void open(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,500 ms left shows 59; the view stays
        // unclickable for the whole countdown.
        tvGetVerifyCode.setText(String.format("%s秒再获取", String.valueOf(millisUntilFinished / 1000)));
        tvGetVerifyCode.setClickable(false);
    }

    @Override
    public void onCountdownFinished() {
        // Restores the label and makes the view clickable again once the countdown ends.
        tvGetVerifyCode.setText("获取验证码");
        tvGetVerifyCode.setClickable(true);
    }
}
