/*
 * Relays a debounced click to ForgetPasswordActivity.onViewClicked, passing the view so the
 * activity's single handler can tell this source apart from the others by id.
 */
package com.wellenex.tposapp.activities.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordClickListener3 extends DebouncingOnClickListener {
  final ForgetPasswordActivity_ViewBinding binding;

  final ForgetPasswordActivity target;

  ForgetPasswordClickListener3(ForgetPasswordActivity_ViewBinding binding, ForgetPasswordActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
