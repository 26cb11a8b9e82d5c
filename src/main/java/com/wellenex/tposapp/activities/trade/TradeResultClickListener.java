/*
 * Debounced click listener that passes the clicked view to the trade result screen's
 * onViewClicked, so that handler can tell which view was tapped.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TradeResultClickListener extends DebouncingOnClickListener {
  final TradeResultActivity_ViewBinding binding;
  final TradeResultActivity activity;

  TradeResultClickListener(TradeResultActivity_ViewBinding binding, TradeResultActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
