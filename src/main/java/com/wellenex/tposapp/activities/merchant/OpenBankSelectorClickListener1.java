/*
 * Forwards debounced clicks to OpenBankSelectorActivity.onViewClicked, passing the clicked view.
 * ButterKnife's base class ignores repeat taps until its re-enable step runs on the main thread.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenBankSelectorClickListener1 extends DebouncingOnClickListener {
  final OpenBankSelectorActivity_ViewBinding binding;

  final OpenBankSelectorActivity activity;

  OpenBankSelectorClickListener1(OpenBankSelectorActivity_ViewBinding binding,
      OpenBankSelectorActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
