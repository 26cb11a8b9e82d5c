/*
 * Runs the authorization screen for a trade: it takes the TradeBean passed in by start, collects a
 * mobile number and SMS verify code, lets the user pick an identity check and submits an
 * AuthorBean. Requests go through requestData, whose request code selects the call in
 * doInBackground and the branch in onSuccess or onFailure. A verify-code request must succeed
 * first, because its message_id is required at submit, and a 60-second countdown locks the
 * get-code button meanwhile. The activity also listens on EventBus so that a failed submission can
 * close it.
 */
package com.wellenex.tposapp.activities.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.bean.minbean.AuthorBean;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.iccard.ICCardHelper;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.PrefsHelper;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.util.ToastUtils;
import com.wellenex.tposapp.util.timer.CountDownListener;
import com.wellenex.tposapp.util.timer.CountDownTimerHelper;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.ldialog.LDialog;
import top.limuyang2.ldialog.base.BaseLDialog;
import top.limuyang2.ldialog.base.ViewHandlerListener;
import top.limuyang2.ldialog.base.ViewHolder;

public class AuthorActivity extends BaseActivity implements CountDownListener {

    TextView tvCardNo;
    ClearWriteEditText edMobileNo;
    ClearWriteEditText edVerifyCode;
    TextView tvGetVerifyCode;

    /**
     * Request body for submission, seeded with the account number and order id in onCreate and
     * completed by validateInputs.
     */
    AuthorBean authorBean;
    TextView tvName;
    TextView tvICCardNo;
    private TradeBean tradeBean;
    /**
     * message_id returned by the verify-code request; while it is empty, submission is refused.
     */
    private String messageId;
    private String mobileNo;
    private CountDownTimerHelper countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        // Registered here so that exit() can receive EVE_FINISH_ACTIVITY.
        EventBus.getDefault().register(this);

        // Binding must follow setContentView, because the generated binding looks the views up in
        // the inflated layout.
        ButterKnife.bind(this);
        showTitle("授权认证");
        // Expects the extra put by start(); showCardNumber and initAuthorBean both read tradeBean,
        // so they must run after this line.
        tradeBean = (TradeBean) getIntent().getSerializableExtra("TRADE_BEAN");

        showCardNumber();

        initAuthorBean();
    }

    protected void initAuthorBean() {
        authorBean = new AuthorBean();
        authorBean.setAccNo(tradeBean.getAccNo());
        authorBean.setOrder_id(tradeBean.getOrderId());
    }

    protected void showCardNumber() {
        tvCardNo.setText(StringUtils.formatCardNo(tradeBean.getAccNo(), true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvGetVerifyCode after the screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    // 104: request a verify code, 139: submit the authorization
    @Override
    public Object doInBackground(int requestCode, String taskCode) throws Exception {
        switch (requestCode) {
            case 104:
                return httpRequest.getVerifyCode(mobileNo);
            case 139:
                return httpRequest.authorNoName(authorBean);
        }
        return super.doInBackground(requestCode, taskCode);
    }

    @Override
    public void onSuccess(int requestCode, Object data) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, data);
        dismissLoading();
        switch (requestCode) {
            case 139:
                // The dialog's single action finishes this screen.
                DialogUtils.showMessageWithAction(this, "授权成功,系统将对您的消费进行结算，请关注入账通知", v -> finish());
                break;

            case 104:
                // The response is parsed as JSON, and only message_id is kept so it can be sent
                // with the code at submit.
                JSONObject jsonObject = JSON.parseObject(StringUtils.asString(data));
                messageId = StringUtils.asString(jsonObject.getString("message_id"));
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimerHelper();
                }
                countDownTimer.setListener(this);
                // Cancelling before start makes a repeated request restart the countdown from the
                // full 60 seconds.
                countDownTimer.cancel();
                countDownTimer.start(60 * 1000L);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object error) {
        super.onFailure(requestCode, errorCode, error);

        dismissLoading();
        if (requestCode == 139) {
            // The dialog's action posts EVE_FINISH_ACTIVITY, which exit() turns into finish().
            DialogUtils.showMessageWithAction(this, StringUtils.asString(error), v -> EventBus.getDefault().post(new Event(0, "EVE_FINISH_ACTIVITY")));
        } else {
            // Other failures show the error, or a fallback text when it has no value.
            DialogUtils.showMessage(this, StringUtils.valueOrDefault(error, "请求失败"));
        }
    }


    /**
     * Single click handler for the three bound views, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                Editable no = edMobileNo.getText();
                String mobile = StringUtils.asString(no);
                // Only emptiness is checked here; the mobile-number format is checked at submit by
                // validateInputs.
                if (StringUtils.isEmpty(mobile)) {
                    DialogUtils.showMessage(this, "请输入手机号");
                    return;
                }
                // Stored so that doInBackground sends this number with request 104.
                mobileNo = mobile;
                showLoading();
                requestData(104);
                break;
            case R.id.submit:
                // Nothing is sent unless validateInputs passes, and that method is also what fills
                // authorBean.
                if (validateInputs()) {
                    showLoading();
                    requestData(139);
                }
                break;
            case R.id.dialog:
                showIdentityDialog();
                break;
        }
    }

    /**
     * Checks run in order: mobile format, a received message_id, a non-empty code, then a name and
     * id number already held in authorBean. The first failure shows a toast and returns false,
     * leaving authorBean unchanged.
     */
    private boolean validateInputs() {
        Editable phoneNo = edMobileNo.getText();
        String no = StringUtils.asString(phoneNo);
        if (!StringUtils.isMobileNo(no)) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return false;
        }

        if (StringUtils.isEmpty(messageId)) {
            ToastUtils.showToast(this, "请获取验证码");
            return false;
        }

        Editable ed = edVerifyCode.getText();
        String verifyCode = StringUtils.asString(ed);

        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(this, "请输入验证码");
            return false;
        }

        if (StringUtils.isEmpty(authorBean.getName()) || StringUtils.isEmpty(authorBean.getId_number())) {
            ToastUtils.showToast(this, "请进行身份认证");
            return false;
        }

        // The same number fills both the bank phone and the contact phone fields.
        authorBean.setBankTel(no);
        authorBean.setCode(verifyCode);
        authorBean.setTelephone(no);
        authorBean.setMessage_id(messageId);
        return true;
    }


    /**
     * Entry point for callers; it puts the TradeBean under the key that onCreate reads.
     */
    public static void start(Context context, TradeBean bean) {
        Intent i = new Intent();
        i.setClass(context, AuthorActivity.class);
        i.putExtra("TRADE_BEAN", bean);
        context.startActivity(i);
    }


    /**
     * Bottom-anchored, full-width dialog that offers the identity check options.
     */
    private void showIdentityDialog() {

        LDialog identityDialog = LDialog.Companion.init(getSupportFragmentManager());
        identityDialog.setLayoutRes(R.layout.ldialog_select_identity_type);
        identityDialog.setWidthScale(1.0f);
        identityDialog.setGravity(Gravity.BOTTOM);
        identityDialog.setViewHandlerListener(new ViewHandlerListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseLDialog<?> dialog) {
                TextView hint = holder.getView(R.id.hint);
                ImageView close = holder.getView(R.id.close);
                TextView icCardOption = holder.getView(R.id.iccard_verify);
                TextView idCardOption = holder.getView(R.id.idcard_verify);

                close.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                // When the device cannot read IC cards, both the IC option and its hint are
                // hidden, leaving only the ID card option.
                if (StringUtils.canReadIcCard(AuthorActivity.this)) {
                    icCardOption.setVisibility(View.VISIBLE);
                } else {
                    icCardOption.setVisibility(View.GONE);
                    hint.setVisibility(View.GONE);
                }
                // Each option dismisses the dialog first and then starts verification, the IC
                // option with type 1 and the ID card option with type 2.
                icCardOption.setOnClickListener(v -> {
                    dialog.dismiss();
                    startCardVerification(1);
                });

                idCardOption.setOnClickListener(v -> {
                    dialog.dismiss();
                    startCardVerification(2);
                });
            }
        });

        identityDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(Event event) {
        // Only this action closes the screen; other events are ignored.
        if ("EVE_FINISH_ACTIVITY".equals(event.action)) {
            finish();
        }
    }

    /**
     * Shows loading, then passes the stored token with a mode string chosen by type: "3" for type
     * 1 and "17" otherwise. IdentityVerifyCallback receives the result.
     */
    private void startCardVerification(int type) {
        showLoading();

        // The token is read from preferences under ACH_IC_CARD_TOKEN and converted to a string by
        // asString.
        String token = StringUtils.asString(PrefsHelper.getInstance(this).getString("ACH_IC_CARD_TOKEN"));

        IdentityVerifyCallback callback = new IdentityVerifyCallback(this);

        if (type == 1) {
            ICCardHelper.humanCardCompare(this, token, "3", callback);
        } else {
            ICCardHelper.humanCardCompare(this, token, "17", callback);
        }
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Whole seconds left come from integer division, so 59500 ms shows 59; the button stays
        // unclickable on every tick.
        tvGetVerifyCode.setText(String.format("%s秒再获取", String.valueOf(millisUntilFinished / 1000L)));
        tvGetVerifyCode.setClickable(false);
    }

    @Override
    public void onCountdownFinished() {
        // Restores the label and makes the button clickable again when the countdown ends.
        tvGetVerifyCode.setText("获取验证码");
        tvGetVerifyCode.setClickable(true);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new AuthorMessageHandler(this);

}
