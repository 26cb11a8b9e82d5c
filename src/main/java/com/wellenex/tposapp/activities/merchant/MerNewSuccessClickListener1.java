/*
 * Routes debounced clicks to MerNewSuccessActivity.onViewClicked and passes the view along. A
 * second tap that arrives before ButterKnife re-enables clicks on the main thread is dropped.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MerNewSuccessClickListener1 extends DebouncingOnClickListener {
  final MerNewSuccessActivity_ViewBinding binding;

  final MerNewSuccessActivity activity;

  MerNewSuccessClickListener1(MerNewSuccessActivity_ViewBinding binding,
      MerNewSuccessActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
