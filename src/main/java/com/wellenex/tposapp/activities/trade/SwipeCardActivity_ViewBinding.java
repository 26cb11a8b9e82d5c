/*
 * Connects a SwipeCardActivity to its layout by looking up the amount text and the password
 * keyboard by id, storing them in the activity's fields, and attaching a SwipeCardClickListener to
 * the cancel button. unbind undoes each of these steps once.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.components.PasswordKeyboardView;

public class SwipeCardActivity_ViewBinding implements Unbinder {
  private SwipeCardActivity target;

  /**
   * Kept so that unbind can detach the listener from the cancel button.
   */
  private View clickableView;

  public SwipeCardActivity_ViewBinding(final SwipeCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.passwordKeyboardView = Utils.findRequiredViewAsType(source, R.id.passwordKeyboardView, "field 'passwordKeyboardView'", PasswordKeyboardView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    clickableView = view;
    view.setOnClickListener(new SwipeCardClickListener(this, target));
  }

  @Override
  public void unbind() {
    SwipeCardActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.passwordKeyboardView = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
