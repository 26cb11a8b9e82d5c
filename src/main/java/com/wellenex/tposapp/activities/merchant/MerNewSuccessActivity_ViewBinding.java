/*
 * Attaches click listeners to the charge and login buttons of MerNewSuccessActivity and keeps each
 * view so unbind can remove its listener. No fields of the activity are assigned, so unbind only
 * clears the stored target and the two views.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class MerNewSuccessActivity_ViewBinding implements Unbinder {
  private MerNewSuccessActivity target;

  private View view2131230813;

  private View view2131230814;

  public MerNewSuccessActivity_ViewBinding(final MerNewSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClicked'");
    view2131230813 = view;
    view.setOnClickListener(new MerNewSuccessClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131230814 = view;
    view.setOnClickListener(new MerNewSuccessClickListener2(this, target));
  }

  @Override
  public void unbind() {
    // Throws on a second call, because the first call set target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
  }
}
