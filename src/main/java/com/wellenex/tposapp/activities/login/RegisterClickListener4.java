/*
 * Hands a debounced click to RegisterActivity.onViewClicked along with the view, so the activity's
 * shared handler picks its branch from the view id.
 */
package com.wellenex.tposapp.activities.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickListener4 extends DebouncingOnClickListener {
  final RegisterActivity_ViewBinding binding;

  final RegisterActivity target;

  RegisterClickListener4(RegisterActivity_ViewBinding binding, RegisterActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
