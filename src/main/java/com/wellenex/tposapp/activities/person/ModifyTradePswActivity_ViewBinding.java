/*
 * Connects ModifyTradePswActivity's view fields to the layout when it is constructed, and undoes
 * that in unbind. The constructor looks up each id in source and assigns the result to the
 * target's field. For the two clickable views it also keeps the view in this object and installs a
 * listener. unbind clears the target's fields and those listeners, and can run only once.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

/**
 * Binds the fields of ModifyTradePswActivity; both clickable views go to its onViewClicked.
 */
public class ModifyTradePswActivity_ViewBinding implements Unbinder {
  private ModifyTradePswActivity target;

  private View tvGetVerifyCodeView;
  private View btnNextView;

  public ModifyTradePswActivity_ViewBinding(ModifyTradePswActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message built from the description string when the id is
    // missing or the view is of another type.
    target.edVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_verify_code, "field 'edVerifyCode'", ClearWriteEditText.class);
    // The two clickable views are kept in the binding's own fields so that unbind can detach their
    // listeners after the target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    tvGetVerifyCodeView = view;
    view.setOnClickListener(new ModifyTradePswOnClickListener(this, target));
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.edNewPassword, "field 'edNewPassword'", ClearWriteEditText.class);
    target.edOkPassword = Utils.findRequiredViewAsType(source, R.id.edOkPassword, "field 'edOkPassword'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new ModifyTradePswOnClickListener2(this, target));
  }

  @Override
  public void unbind() {
    ModifyTradePswActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.edNewPassword = null;
    target.edOkPassword = null;
    target.btnNext = null;

    // Removing the listeners drops the listener objects, which hold the activity, from the views.
    tvGetVerifyCodeView.setOnClickListener(null);
    tvGetVerifyCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
