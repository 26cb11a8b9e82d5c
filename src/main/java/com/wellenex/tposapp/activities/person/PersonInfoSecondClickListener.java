/*
 * Passes each click that survives debouncing to PersonInfoActivity.onViewClicked, leaving the
 * choice of action to the activity's switch on the view id.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoSecondClickListener extends DebouncingOnClickListener {
  final PersonInfoActivity_ViewBinding binding;
  final PersonInfoActivity activity;

  PersonInfoSecondClickListener(PersonInfoActivity_ViewBinding binding,
      PersonInfoActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
