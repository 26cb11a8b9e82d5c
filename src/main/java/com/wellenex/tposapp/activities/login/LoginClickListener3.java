/*
 * Forwards a debounced click to LoginActivity.onViewClicked, passing the view so the activity's
 * one handler can tell which view was pressed.
 */
package com.wellenex.tposapp.activities.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener3 extends DebouncingOnClickListener {
  final LoginActivity_ViewBinding binding;

  final LoginActivity target;

  LoginClickListener3(LoginActivity_ViewBinding binding, LoginActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
