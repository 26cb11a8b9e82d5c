package com.wellenex.tposapp.activities.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced submit listener for the sign screen. It goes through the same onViewClicked handler,
 * keyed by view id.
 */
class TradeSignSubmitClickListener extends DebouncingOnClickListener {
  final TradeSignActivity_ViewBinding binding;
  final TradeSignActivity activity;

  TradeSignSubmitClickListener(TradeSignActivity_ViewBinding binding,
      TradeSignActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Clicks that arrive before the debounce resets are dropped, so a double tap submits only
    // once.
    activity.onViewClicked(view);
  }
}
