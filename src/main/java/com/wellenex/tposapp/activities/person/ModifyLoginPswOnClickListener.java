/*
 * Debounced click listener that forwards the clicked view to ModifyLoginPswActivity.onViewClicked,
 * where each button is handled by view.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyLoginPswOnClickListener extends DebouncingOnClickListener {
  final ModifyLoginPswActivity_ViewBinding binding;
  final ModifyLoginPswActivity activity;

  ModifyLoginPswOnClickListener(ModifyLoginPswActivity_ViewBinding binding,
      ModifyLoginPswActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
