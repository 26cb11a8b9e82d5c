/*
 * Forwards a click on one bound view to ForgetPasswordActivity.onViewClicked with the view itself,
 * so the activity can branch on its id; the ButterKnife base class filters rapid repeat clicks.
 */
package com.wellenex.tposapp.activities.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordClickListener1 extends DebouncingOnClickListener {
  final ForgetPasswordActivity_ViewBinding binding;

  final ForgetPasswordActivity target;

  ForgetPasswordClickListener1(ForgetPasswordActivity_ViewBinding binding, ForgetPasswordActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
