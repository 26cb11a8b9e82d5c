/*
 * Forwards a debounced click on the rl_noopen_micro view to Fragment1.onViewClicked, whose handler
 * answers that id with a toast.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Fragment1ClickListener3 extends DebouncingOnClickListener {
  final Fragment1_ViewBinding binding;

  final Fragment1 target;

  Fragment1ClickListener3(Fragment1_ViewBinding binding, Fragment1 target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
