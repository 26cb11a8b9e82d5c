/*
 * Connects the inflated login layout to LoginActivity. Each view is looked up by id and assigned
 * to the activity's package-visible field, and a click listener is attached to the four clickable
 * views. The binding keeps its own reference to those four views so that unbind can detach their
 * listeners after nulling the activity fields. unbind may run only once; a second call throws.
 */
package com.wellenex.tposapp.activities.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type.
        target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_login_username, "field 'edUserName'", ClearWriteEditText.class);
        target.edLoginPassword = Utils.findRequiredViewAsType(source, R.id.ed_login_password, "field 'edLoginPassword'", EditText.class);
        target.tvRememberPws = Utils.findRequiredViewAsType(source, R.id.tv_remember_lpwd, "field 'tvRememberPws'", CheckBox.class);
        target.edVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_login_validcode, "field 'edVerifyCode'", EditText.class);
        View view;
        // The code button is both a field and a click target, so it is found once as a plain View,
        // kept for unbind, and cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_getValidCode, "field 'tvGetVerifyCode' and method 'onViewClicked'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_getValidCode, "field 'tvGetVerifyCode'", TextView.class);
        getVerifyCodeView = view;
        // Each listener receives this binding and the target; the description string names
        // onViewClicked as the handling method.
        view.setOnClickListener(new LoginClickListener1(this, target));
        target.imgSeePws = Utils.findRequiredViewAsType(source, R.id.img_see_pwd, "field 'imgSeePws'", CheckBox.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.img_login_logo, "field 'logo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_do_login, "method 'onViewClicked'");
        loginButton = view;
        view.setOnClickListener(new LoginClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        registerButton = view;
        view.setOnClickListener(new LoginClickListener3(this, target));
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
        forgetPasswordView = view;
        view.setOnClickListener(new LoginClickListener4(this, target));
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A null target means unbind already ran; the target is cleared first so that a repeated
        // call reaches the exception.
        if (null != target) {
            this.target = null;

            target.edUserName = null;
            target.edLoginPassword = null;
            target.tvRememberPws = null;
            target.edVerifyCode = null;
            target.tvGetVerifyCode = null;
            target.imgSeePws = null;
            target.logo = null;

            // Listeners are removed before the references are dropped, so the views no longer hold
            // listener objects built with the activity.
            getVerifyCodeView.setOnClickListener(null);
            getVerifyCodeView = null;
            loginButton.setOnClickListener(null);
            loginButton = null;
            registerButton.setOnClickListener(null);
            registerButton = null;
            forgetPasswordView.setOnClickListener(null);
            forgetPasswordView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    private View getVerifyCodeView;
    private View loginButton;
    private View registerButton;
    private View forgetPasswordView;
}
