/*
 * Debounced click listener that forwards the clicked view to FeedbackActivity.onViewClicked, where
 * the buttons are told apart by view.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackOnClickListener2 extends DebouncingOnClickListener {
  final FeedbackActivity_ViewBinding binding;
  final FeedbackActivity activity;

  FeedbackOnClickListener2(FeedbackActivity_ViewBinding binding, FeedbackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
