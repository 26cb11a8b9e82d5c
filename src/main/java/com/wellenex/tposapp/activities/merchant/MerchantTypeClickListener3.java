/*
 * Third merchant type listener. Like the others, it calls MerchantTypeActivity.onViewClicked with
 * the tapped view once ButterKnife's debounce lets the click through.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MerchantTypeClickListener3 extends DebouncingOnClickListener {
  final MerchantTypeActivity_ViewBinding binding;

  final MerchantTypeActivity activity;

  MerchantTypeClickListener3(MerchantTypeActivity_ViewBinding binding,
      MerchantTypeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
