/*
 * Hands each debounced click to LoginActivity.onViewClicked along with the view, so the activity's
 * shared handler decides by id what to do.
 */
package com.wellenex.tposapp.activities.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener4 extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity target;

  LoginClickListener4(LoginActivity_ViewBinding binding, LoginActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
