/*
 * Forwards debounced clicks on tv_qr_code_ok to Fragment3.onViewClicked, which sends activation
 * request 133 only when the code field has text.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActivateClickListener extends DebouncingOnClickListener {
  final Fragment3_ViewBinding binding;
  final Fragment3 fragment;

  ActivateClickListener(Fragment3_ViewBinding binding, Fragment3 fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
