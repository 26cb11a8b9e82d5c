/*
 * Screen for changing the login password. submitModify reads three inputs, checks them in a fixed
 * order and starts request 103, whose background call sends the old and new passwords through
 * httpRequest. onSuccess and onFailure end the loading state and show a dialog, and success closes
 * the screen from that dialog.
 */
package com.wellenex.tposapp.activities.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ClearWriteEditText;
import com.wellenex.tposapp.util.DialogUtils;
import com.wellenex.tposapp.util.StringUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ModifyLoginPswActivity extends BaseActivity {
    ClearWriteEditText edOldPassword;
    ClearWriteEditText edNewPassword;
    ClearWriteEditText edOkPassword;
    Button btnNext;
    /**
     * Copied from the inputs in submitModify and read later by doInBackground on another thread,
     * so they must be set before requestData(103).
     */
    private String oldPassword;
    private String newPassword;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyLoginPswActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stops at the first failing check in this order: old empty, new empty, new rejected by
     * isValidPassword, confirmation empty, confirmation unequal. E.g. all filled and a new
     * password that passes the format check, but a confirmation one character off: the mismatch
     * dialog shows and no request starts.
     */
    private void submitModify() {
        oldPassword = StringUtils.valueOf(edOldPassword.getText());
        newPassword = StringUtils.valueOf(edNewPassword.getText());
        String okPassword = StringUtils.valueOf(edOkPassword.getText());
        if (StringUtils.isEmpty(oldPassword)) {
            DialogUtils.showMessage(this, "请输入旧密码");
            return;
        }
        if (StringUtils.isEmpty(newPassword)) {
            DialogUtils.showMessage(this, "请输入新密码");
            return;
        }
        if (!StringUtils.isValidPassword(newPassword)) {
            DialogUtils.showMessage(this, "密码必须是8-16数字字母组合");
            return;
        }
        if (StringUtils.isEmpty(okPassword)) {
            DialogUtils.showMessage(this, "请输入确认密码");
            return;
        }
        // Exact, case-sensitive comparison of the text as entered.
        if (!okPassword.equals(newPassword)) {
            DialogUtils.showMessage(this, "两次密码不一致");
            return;
        }
        // Reached only when every check passes; onSuccess or onFailure hides the loading
        // indicator.
        showLoading();
        requestData(103);
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws Exception {
        switch (requestCode) {
            case 103:
                return httpRequest.modifyLoginPassword(oldPassword,newPassword);
            default:
                return super.doInBackground(requestCode, id);
        }
    }


    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_modify_login_pwd);
        ButterKnife.bind(this);
        showTitle("修改登录密码");
        initTitle();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides loading, then shows the failed request's text or the fixed fallback.
     */
    @Override
    public void onFailure(int requestCode, int code, Object result) {
        super.onFailure(requestCode, code, result);
        dismissLoading();
        DialogUtils.showMessage(this, StringUtils.valueOfOrDefault(result, "请求失败"));
    }

    @Override
    public void onSuccess(int requestCode, Object result) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        super.onSuccess(requestCode, result);
        switch (requestCode){
            case 103:
                // The dialog's button closes the screen.
                dismissLoading();
                DialogUtils.showMessageWithListener(this, "修改登录密码成功", view -> { finish();});
                break;
        }
    }

    protected void initTitle() {
        showTitle("修改登录密码");//不同的标题
    }

    /**
     * Only btnNext is wired, and its clicks are debounced by the binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                submitModify();
                break;
        }
    }
}
