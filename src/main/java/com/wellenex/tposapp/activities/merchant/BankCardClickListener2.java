/*
 * Second bank card click listener. It holds the binding and activity given at construction and
 * passes each debounced click, with its view, to BankCardActivity.onViewClicked.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BankCardClickListener2 extends DebouncingOnClickListener {
  final BankCardActivity_ViewBinding binding;

  final BankCardActivity activity;

  BankCardClickListener2(BankCardActivity_ViewBinding binding, BankCardActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
