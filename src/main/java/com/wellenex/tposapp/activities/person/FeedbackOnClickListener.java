/*
 * Debounced click listener that hands every clicked view to FeedbackActivity.onViewClicked, so one
 * handler can tell the buttons apart by view.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackOnClickListener extends DebouncingOnClickListener {
  final FeedbackActivity_ViewBinding binding;
  final FeedbackActivity activity;

  FeedbackOnClickListener(FeedbackActivity_ViewBinding binding, FeedbackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
