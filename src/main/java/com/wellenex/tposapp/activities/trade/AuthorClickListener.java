/*
 * Debounced click listener for the submit button; it forwards the view to
 * AuthorActivity.onViewClicked, where the view id selects the action.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorClickListener extends DebouncingOnClickListener {
  final AuthorActivity_ViewBinding binding;

  final AuthorActivity activity;

  AuthorClickListener(AuthorActivity_ViewBinding binding,
      AuthorActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
