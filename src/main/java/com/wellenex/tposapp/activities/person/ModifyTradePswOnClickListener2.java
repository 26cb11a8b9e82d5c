/*
 * Debounced click listener that forwards the clicked view to ModifyTradePswActivity.onViewClicked,
 * the same shared handler the other listener for this screen uses.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyTradePswOnClickListener2 extends DebouncingOnClickListener {
  final ModifyTradePswActivity_ViewBinding binding;
  final ModifyTradePswActivity activity;

  ModifyTradePswOnClickListener2(ModifyTradePswActivity_ViewBinding binding,
      ModifyTradePswActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
