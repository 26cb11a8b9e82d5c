/*
 * Debounced click listener for the QR-code screen: each accepted click is passed with its view to
 * MyQrCodeActivity.onViewClicked, which decides by view id what happens.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyQrCodeFirstClickListener extends DebouncingOnClickListener {
  final MyQrCodeActivity_ViewBinding binding;
  final MyQrCodeActivity activity;

  MyQrCodeFirstClickListener(MyQrCodeActivity_ViewBinding binding,
      MyQrCodeActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
