/*
 * Hands each debounced click on a bank-card view to BankCardActivity.onViewClicked, which chooses
 * what to do from the clicked view's id. It also keeps the binding and the activity it was built
 * with.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BankCardPrimaryClickListener extends DebouncingOnClickListener {
  final BankCardActivity_ViewBinding binding;

  final BankCardActivity target;

  BankCardPrimaryClickListener(BankCardActivity_ViewBinding binding, BankCardActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
