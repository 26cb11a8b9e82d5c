/*
 * Debounced click listener that calls the swipe screen's onViewClicked, which posts the
 * trade-update event and finishes the screen.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SwipeCardClickListener extends DebouncingOnClickListener {
  final SwipeCardActivity_ViewBinding binding;
  final SwipeCardActivity activity;

  SwipeCardClickListener(SwipeCardActivity_ViewBinding binding, SwipeCardActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked();
  }
}
