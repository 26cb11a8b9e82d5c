/*
 * Connects AuthorActivity's view fields and click handling to its inflated layout. The constructor
 * looks each view up by id and casts it, and attaches a click listener to the get-code, submit and
 * dialog views. unbind reverses this by clearing the fields and the listeners, and it may run only
 * once.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.ClearWriteEditText;

public class AuthorActivity_ViewBinding implements Unbinder {
  private AuthorActivity target;

  private View view7f0800eb;

  private View view7f080165;

  private View view7f080166;

  public AuthorActivity_ViewBinding(AuthorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has the wrong type, and names
    // the field in its message.
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cnum, "field 'tvCardNo'", TextView.class);
    target.edMobileNo = Utils.findRequiredViewAsType(source, R.id.ed_mobile_no, "field 'edMobileNo'", ClearWriteEditText.class);
    target.edVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_verify_code, "field 'edVerifyCode'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    // The views are kept so that unbind can remove their listeners.
    view7f080166 = view;
    view.setOnClickListener(new AuthorClickListener2(this, target));
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvICCardNo = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvICCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view7f080165 = view;
    view.setOnClickListener(new AuthorClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.dialog, "method 'onViewClicked'");
    view7f0800eb = view;
    view.setOnClickListener(new AuthorDialogClickListener(this, target));
  }

  @Override
  public void unbind() {
    AuthorActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNo = null;
    target.edMobileNo = null;
    target.edVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.tvName = null;
    target.tvICCardNo = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that point at the activity.
    view7f080166.setOnClickListener(null);
    view7f080166 = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
  }
}
