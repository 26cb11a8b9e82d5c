/*
 * Sends debounced clicks to MerActivateActivity.onViewClicked with the clicked view. The
 * ButterKnife base class blocks repeat clicks until its re-enable runnable runs on the main
 * thread.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MerActivateClickListener1 extends DebouncingOnClickListener {
  final MerActivateActivity_ViewBinding binding;

  final MerActivateActivity activity;

  MerActivateClickListener1(MerActivateActivity_ViewBinding binding, MerActivateActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
