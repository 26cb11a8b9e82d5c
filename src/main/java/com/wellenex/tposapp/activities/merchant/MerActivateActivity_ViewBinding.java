/*
 * Connects MerActivateActivity to its layout. The constructor assigns the required input field and
 * attaches a click listener to the scan icon and to the activate button, keeping each view; unbind
 * reverses this. Each required lookup carries a description string that ButterKnife puts in the
 * error when the view is missing.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;

public class MerActivateActivity_ViewBinding implements Unbinder {
  private MerActivateActivity target;

  private View view2131231002;

  private View view2131230827;

  public MerActivateActivity_ViewBinding(final MerActivateActivity target, View source) {
    this.target = target;

    View view;
    target.edMerchant = Utils.findRequiredViewAsType(source, R.id.ed_merchant, "field 'edMerchant'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view2131231002 = view;
    view.setOnClickListener(new MerActivateClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.btn_activate, "method 'onViewClicked'");
    view2131230827 = view;
    view.setOnClickListener(new MerActivateClickListener2(this, target));
  }

  @Override
  public void unbind() {
    MerActivateActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edMerchant = null;

    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
