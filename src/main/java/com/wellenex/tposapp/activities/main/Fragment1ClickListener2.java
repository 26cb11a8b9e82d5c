/*
 * Relays a debounced click on the rl_gather view to Fragment1.onViewClicked, which checks for a
 * merchant before opening the gather screen.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Fragment1ClickListener2 extends DebouncingOnClickListener {
  final Fragment1_ViewBinding binding;

  final Fragment1 target;

  Fragment1ClickListener2(Fragment1_ViewBinding binding, Fragment1 target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
