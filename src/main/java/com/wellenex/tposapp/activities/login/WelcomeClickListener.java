/*
 * Forwards a debounced click on the welcome skip view to WelcomeActivity.onViewClicked, which
 * takes no argument, so the clicked view is not passed on.
 */
package com.wellenex.tposapp.activities.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeClickListener extends DebouncingOnClickListener {
  final WelcomeActivity_ViewBinding binding;

  final WelcomeActivity target;

  WelcomeClickListener(WelcomeActivity_ViewBinding binding, WelcomeActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked();
  }
}
