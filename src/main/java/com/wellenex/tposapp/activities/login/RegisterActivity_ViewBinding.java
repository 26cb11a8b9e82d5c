/*
 * Connects the inflated registration layout to RegisterActivity's package-visible fields and
 * attaches click listeners to the code button, agreement checkbox, register button and back
 * button. References to those four clickable views are kept here because unbind must detach their
 * listeners after the activity fields are nulled. unbind works once; a later call throws
 * IllegalStateException.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is absent from
        // the layout or the view has another type, so the layout ids and these calls must change
        // together.
        target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_login_username, "field 'edUserName'", ClearWriteEditText.class);
        target.edVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_login_validcode, "field 'edVerifyCode'", ClearWriteEditText.class);
        target.edPsw = Utils.findRequiredViewAsType(source, R.id.ed_register_psw, "field 'edPsw'", EditText.class);
        target.imgSeePws = Utils.findRequiredViewAsType(source, R.id.img_see_pwd, "field 'imgSeePws'", CheckBox.class);
        target.edOkPsw = Utils.findRequiredViewAsType(source, R.id.ed_register_password2, "field 'edOkPsw'", ClearWriteEditText.class);
        View view;
        // Views that are both fields and click targets are found once as plain Views, cast for the
        // field, and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_getValidCode, "field 'tvGetVerifyCode' and method 'onViewClicked'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_getValidCode, "field 'tvGetVerifyCode'", TextView.class);
        getVerifyCodeView = view;
        view.setOnClickListener(new RegisterClickListener1(this, target));
        // The checkbox gets a click listener besides its checked state;
        // RegisterActivity.onViewClicked shows the agreement dialog for this id.
        view = Utils.findRequiredView(source, R.id.cb_check, "field 'cb_check' and method 'onViewClicked'");
        target.cb_check = Utils.castView(view, R.id.cb_check, "field 'cb_check'", CheckBox.class);
        agreementCheckView = view;
        view.setOnClickListener(new RegisterClickListener2(this, target));
        target.logo = Utils.findRequiredViewAsType(source, R.id.img_login_logo, "field 'logo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_do_regist, "method 'onViewClicked'");
        registerButtonView = view;
        view.setOnClickListener(new RegisterClickListener3(this, target));
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new RegisterClickListener4(this, target));
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A null target marks bindings that are already cleared; nulling it first makes a second
        // unbind throw.
        if (null != target) {
            this.target = null;

            target.edUserName = null;
            target.edVerifyCode = null;
            target.edPsw = null;
            target.imgSeePws = null;
            target.edOkPsw = null;
            target.tvGetVerifyCode = null;
            target.cb_check = null;
            target.logo = null;

            // Listeners are detached before the view references are dropped, so the views keep no
            // listener built with the activity.
            getVerifyCodeView.setOnClickListener(null);
            getVerifyCodeView = null;
            agreementCheckView.setOnClickListener(null);
            agreementCheckView = null;
            registerButtonView.setOnClickListener(null);
            registerButtonView = null;
            backButtonView.setOnClickListener(null);
            backButtonView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }

    private View getVerifyCodeView;
    private View agreementCheckView;
    private View registerButtonView;
    private View backButtonView;
}
