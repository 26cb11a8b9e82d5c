/*
 * Registers a new account in three server steps: it checks whether the phone number is already
 * registered, requests an SMS code for it, then submits the registration. Clicks validate the
 * input and call requestData with a request id, and doInBackground picks the server call from that
 * id. onSuccess either chains the check into the code request, starts the 60 second resend
 * countdown, or shows the success dialog. The phone and messageId fields carry state from the code
 * steps into registration, and the agreement checkbox must be checked before submission.
 */
package com.wellenex.tposapp.activities.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.ImageLoader2;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.util.timer.CountDownListener;
import com.wellenex.tposapp.util.timer.CountDownTimerHelper;
import com.wellenex.tposapp.http.requestbean.RequestRegisterBean;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import top.limuyang2.ldialog.LDialog;
import top.limuyang2.ldialog.base.BaseLDialog;
import top.limuyang2.ldialog.base.ViewHandlerListener;
import top.limuyang2.ldialog.base.ViewHolder;

public class RegisterActivity extends BaseActivity implements CountDownListener {
    /**
     * Request ids that route both doInBackground and onSuccess; each must be distinct.
     */
    private static final int CHECK_USER_REQUEST_ID = 105;
    private static final int REGISTER_REQUEST_ID = 107;
    private static final int VERIFY_CODE_REQUEST_ID = 104;

    ClearWriteEditText edUserName;
    ClearWriteEditText edVerifyCode;
    EditText edPsw;
    CheckBox imgSeePws;
    ClearWriteEditText edOkPsw;
    TextView tvGetVerifyCode;
    CheckBox cb_check;
    ImageView logo;
    /**
     * 验证码倒计时
     */
    private CountDownTimerHelper verifyCodeTimer;
    /**
     * Set from the message_id of the code reply; submitRegistration refuses to proceed while it is
     * empty, which forces a code request first.
     */
    private String messageId;

    /**
     * 手机号验证
     */
    private String phone;

    public static void open(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    /**
     * 显示条约内容
     */
    private void showAgreementDialog() {
        // The dialog is centred with a 0.8 width scale. Cancel clears the agreement checkbox and
        // agree sets it, each dismissing the dialog; the text view opens AgreementActivity without
        // closing the dialog.
        LDialog dialog = LDialog.Companion.init(getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.dialog_agreement);
        dialog.setWidthScale(0.8F);
        dialog.setGravity(Gravity.CENTER);
        dialog.setViewHandlerListener(new ViewHandlerListener() {
            @Override
            @SuppressLint("CheckResult")
            public void convertView(ViewHolder holder, BaseLDialog<?> dialog1) {
                TextView cancel = holder.getView(R.id.cancel);
                TextView agree = holder.getView(R.id.agree);
                cancel.setOnClickListener(v -> {
                    cb_check.setChecked(false);
                    dialog1.dismiss();
                });
                agree.setOnClickListener(v -> {
                    cb_check.setChecked(true);
                    dialog1.dismiss();
                });
                TextView text = holder.getView(R.id.text_view);
                text.setOnClickListener(v -> {
                    AgreementActivity.start(RegisterActivity.this,"用户使用协议");
                });
            }
        });
        dialog.show();

    }

    /**
     * Created in initListeners and filled by submitRegistration, so initListeners must have run
     * before any submission.
     */
    private RequestRegisterBean registerRequest;

    private void submitRegistration() {
        // The checks run in this order and stop at the first failure with a toast; the username
        // field doubles as the phone number.
        String userName = StringUtils.asStringOrDefault(edUserName.getText(), "");
        String phoneVerifyCode = StringUtils.asStringOrDefault(edVerifyCode.getText(), "");
        String psw = StringUtils.asStringOrDefault(edPsw.getText(), "");
        String rePsw = StringUtils.asStringOrDefault(edOkPsw.getText(), "");
        if (!StringUtils.isMobileNumber(userName)) {
            ToastUtils.show(this, "请输入正确的手机号码！");
            return;
        }
        // messageId is set only by a successful code reply, so this check rejects submission until
        // a code has been requested and answered.
        if (StringUtils.isEmpty(messageId)) {
            ToastUtils.show(this, "请先获取验证码！");
            return;
        }

        if (StringUtils.isEmpty(phoneVerifyCode)) {
            ToastUtils.show(this, "请输入验证码！");
            return;
        }
        if (StringUtils.isEmpty(psw)) {
            ToastUtils.show(this, "请输入密码！");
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
        if (!cb_check.isChecked()) {
            ToastUtils.show(this, "请先阅读相关协议！");
            return;
        }

        // Both phone and username are set to the same entered number.
        registerRequest.setMessage_id(messageId);
        registerRequest.setCode(phoneVerifyCode);
        registerRequest.setPhone(userName);
        registerRequest.setPassword(psw);
        registerRequest.setUsername(userName);
        loadingDialog.show();
        requestData(REGISTER_REQUEST_ID);
    }

    @Override
    public Object doInBackground(int requestId, String cacheKey) throws Exception {
        if (requestId == REGISTER_REQUEST_ID) {
            return httpRequest.register(registerRequest);
        } else if (requestId == CHECK_USER_REQUEST_ID) {
            // Both the user check and the code request use the phone field, which onViewClicked
            // sets only after the number has passed validation.
            return httpRequest.checkUser(phone);
        } else if (requestId == VERIFY_CODE_REQUEST_ID) {
            return httpRequest.getVerifyCode(phone);
        }
        return super.doInBackground(requestId, cacheKey);
    }

    protected void initListeners() {
        registerRequest = new RequestRegisterBean();
        /*查看密码*/
        imgSeePws.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    protected void initAgreementText() {
        // The label is built from HTML so the agreement title shows in a different colour from the
        // rest of the text.
        cb_check.setText(Html.fromHtml("我已阅读并同意" + "<font color=\"#87CEEB\">《用户使用协议》</font>"));
        //加载logo图片
        ImageLoader2.loadImage(this, R.drawable.ic_logo, logo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView and before initAgreementText and initListeners,
        // which use the bound fields.
        ButterKnife.bind(this);
        initAgreementText();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops countdown ticks from updating views after destruction.
        if (null != verifyCodeTimer) {
            verifyCodeTimer.cancel();
        }
    }


    @Override
    public void onFailure(int requestId, int statusCode, Object errorMessage) {
        super.onFailure(requestId, statusCode, errorMessage);
        loadingDialog.dismiss();
        DialogUtils.showMessage(this, StringUtils.asStringOrDefault(errorMessage, "请求失败"));
    }

    @Override
    public void onSuccess(int requestId, Object rawResponse) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestId, rawResponse);
        if (requestId == VERIFY_CODE_REQUEST_ID) {
            //获取验证码
            loadingDialog.dismiss();
            JSONObject responseObj = JSON.parseObject(StringUtils.asString(rawResponse));
            messageId = StringUtils.asString(responseObj.getString("message_id"));
            if (null == verifyCodeTimer) {
                verifyCodeTimer = new CountDownTimerHelper();
            }
            verifyCodeTimer.setListener(this);
            // Cancelling before start restarts a running countdown at the full 60 seconds; the
            // same timer object is reused across requests.
            verifyCodeTimer.cancel();
            verifyCodeTimer.start(60 * 1000);
        } else if (requestId == CHECK_USER_REQUEST_ID) {
            // The check reply must be an integer string, or Integer.valueOf throws
            // NumberFormatException. A value of 1 means the number is taken and ends the flow; any
            // other value goes on to request a code.
            Integer code = Integer.valueOf(StringUtils.asString(rawResponse));

            // Comparing an Integer with an int unboxes it, so this is a value comparison.
            if (code == 1) {
                //该手机号码已注册
                loadingDialog.dismiss();
                ToastUtils.show(this, "该手机号已注册");
            } else {
                // The loading dialog stays open because the code request follows immediately.
                requestData(VERIFY_CODE_REQUEST_ID);
            }

        } else if (requestId == REGISTER_REQUEST_ID) {
            loadingDialog.dismiss();
            // The success dialog's action finishes the activity, returning to the previous screen.
            DialogUtils.showMessageWithAction(this, "注册成功", v -> this.finish());
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_do_regist:
                submitRegistration();
                break;
            case R.id.tv_getValidCode:
                // The local phone shadows the field; the field is updated only after the number is
                // both non-empty and a valid mobile number.
                String phone = StringUtils.asString(edUserName.getText());
                if (StringUtils.isEmpty(phone)) {
                    DialogUtils.showMessage(this, "请输入手机号");
                    return;
                }
                if (!StringUtils.isMobileNumber(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号码！");
                    return;
                } else {
                    this.phone = phone;
                    loadingDialog.show();
                    requestData(CHECK_USER_REQUEST_ID);
                }
                break;
            case R.id.iv_back:
                this.finish();
                break;
            // A click also toggles the checkbox before this runs, and the dialog then sets its
            // final state.
            case R.id.cb_check:
                showAgreementDialog();
                break;
        }
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Seconds are whole through integer division, so 30,999 ms left shows 30; the view stays
        // unclickable until onCountdownFinished.
        tvGetVerifyCode.setText(String.format("%s秒再获取", String.valueOf(millisUntilFinished / 1000)));
        tvGetVerifyCode.setClickable(false);
    }

    @Override
    public void onCountdownFinished() {
        tvGetVerifyCode.setText("获取验证码");
        tvGetVerifyCode.setClickable(true);
    }
}
