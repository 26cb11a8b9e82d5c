package com.wellenex.tposapp.activities.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced continue listener. It shares the result screen's onViewClicked, which decides what
 * to do by view id.
 */
class TradeResultContinueClickListener extends DebouncingOnClickListener {
  final TradeResultActivity_ViewBinding binding;
  final TradeResultActivity activity;

  TradeResultContinueClickListener(TradeResultActivity_ViewBinding binding,
      TradeResultActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Clicks that arrive before the debounce resets are dropped, so a double tap runs
    // onViewClicked only once.
    activity.onViewClicked(view);
  }
}
