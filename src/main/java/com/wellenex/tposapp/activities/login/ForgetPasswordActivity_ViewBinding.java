/*
 * Binds the password screen's views to its fields and routes clicks on the code, reset and back
 * views to its onViewClicked; unbind undoes both. Every lookup is required, so the constructor
 * fails on any missing or wrongly typed view. The three clickable views are kept so unbind can
 * detach their listeners, and unbind may run only once.
 */
package com.wellenex.tposapp.activities.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_login_username, "field 'edPhone'", ClearWriteEditText.class);
        target.edVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_login_validcode, "field 'edVerifyCode'", ClearWriteEditText.class);
        target.edPsw = Utils.findRequiredViewAsType(source, R.id.ed_register_psw, "field 'edPsw'", EditText.class);
        target.edOkPsw = Utils.findRequiredViewAsType(source, R.id.ed_register_password2, "field 'edOkPsw'", ClearWriteEditText.class);
        View view;
        // One view serves both as the tvGetVerifyCode field and as a click target, so it is looked
        // up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_getValidCode, "field 'tvGetVerifyCode' and method 'onViewClicked'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_getValidCode, "field 'tvGetVerifyCode'", TextView.class);
        getVerifyCodeView = view;
        view.setOnClickListener(new ForgetPasswordClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.bt_reset_password, "method 'onViewClicked'");
        resetButtonView = view;
        view.setOnClickListener(new ForgetPasswordClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new ForgetPasswordClickListener3(this, target));
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind finds target null and throws.
        if (null != target) {
            this.target = null;

            target.edPhone = null;
            target.edVerifyCode = null;
            target.edPsw = null;
            target.edOkPsw = null;
            target.tvGetVerifyCode = null;

            // Detaching the listeners, which were built with the target, drops the views'
            // references to the screen once unbind has run.
            getVerifyCodeView.setOnClickListener(null);
            getVerifyCodeView = null;
            resetButtonView.setOnClickListener(null);
            resetButtonView = null;
            backButtonView.setOnClickListener(null);
            backButtonView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    /**
     * Kept only for unbind and null after it.
     */
    private View getVerifyCodeView;
    private View resetButtonView;
    private View backButtonView;
}
