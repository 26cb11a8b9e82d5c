/*
 * Debounced click listener that forwards the clicked view to ModifyTradePswActivity.onViewClicked,
 * where the handler picks its action from the view.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyTradePswOnClickListener extends DebouncingOnClickListener {
  final ModifyTradePswActivity_ViewBinding binding;
  final ModifyTradePswActivity activity;

  ModifyTradePswOnClickListener(ModifyTradePswActivity_ViewBinding binding,
      ModifyTradePswActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
