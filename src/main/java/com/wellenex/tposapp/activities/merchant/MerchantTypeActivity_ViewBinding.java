/*
 * Connects MerchantTypeActivity's view fields to the inflated layout and routes clicks on the Next
 * button, the merchant-type field and the industry field to onViewClicked through debouncing
 * listeners. Each lookup throws with the field's description if the view is missing or has the
 * wrong type. unbind clears the fields and the click listeners, and throws if the bindings were
 * already cleared.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class MerchantTypeActivity_ViewBinding implements Unbinder {
  private MerchantTypeActivity target;

  /**
   * Holds the Next button so unbind can detach its click listener.
   */
  private View view2131230827;

  /**
   * Holds the merchant-type confirm view so unbind can detach its listener.
   */
  private View view2131231082;

  /**
   * Holds the industry confirm view so unbind can detach its listener.
   */
  private View view2131231074;

  @UiThread
  public MerchantTypeActivity_ViewBinding(final MerchantTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tvMerType = Utils.findRequiredViewAsType(source, R.id.tv_mer_type, "field 'tvMerType'", TextView.class);
    // btn_next is both a field and a click target, so it is found once, cast to Button, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbHadLicense = Utils.findRequiredViewAsType(source, R.id.rb_had_license, "field 'rbHadLicense'", RadioGroup.class);
    target.rbHad = Utils.findRequiredViewAsType(source, R.id.rb_had, "field 'rbHad'", RadioButton.class);
    target.rbNoHad = Utils.findRequiredViewAsType(source, R.id.rb_no_had, "field 'rbNoHad'", RadioButton.class);
    target.tvHyType = Utils.findRequiredViewAsType(source, R.id.tv_hy_type, "field 'tvHyType'", TextView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.tvAgreenMent = Utils.findRequiredViewAsType(source, R.id.tv_agreenMent, "field 'tvAgreenMent'", TextView.class);
    // The two confirm views get only click listeners; no activity field refers to them.
    view = Utils.findRequiredView(source, R.id.tv_mer_type_confirm, "method 'onViewClicked'");
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy_confirm, "method 'onViewClicked'");
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantTypeActivity target = this.target;
    // A second unbind, or one after clearing, fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMerType = null;
    target.btnNext = null;
    target.rbHadLicense = null;
    target.rbHad = null;
    target.rbNoHad = null;
    target.tvHyType = null;
    target.cb_check = null;
    target.tvAgreenMent = null;

    // Removing the listeners stops them from calling onViewClicked on the activity after
    // unbinding.
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
  }
}
