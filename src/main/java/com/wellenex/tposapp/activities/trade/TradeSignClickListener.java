/*
 * Debounced click listener that passes the clicked view to the sign screen's onViewClicked, so
 * that handler can tell which view was tapped.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TradeSignClickListener extends DebouncingOnClickListener {
  final TradeSignActivity_ViewBinding binding;
  final TradeSignActivity activity;

  TradeSignClickListener(TradeSignActivity_ViewBinding binding, TradeSignActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
