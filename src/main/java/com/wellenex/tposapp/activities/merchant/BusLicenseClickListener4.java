/*
 * Fourth listener for the business licence screen. It keeps the binding and activity references
 * and hands each accepted click to the activity's shared onViewClicked handler.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BusLicenseClickListener4 extends DebouncingOnClickListener {
  final BusLicenseActivity_ViewBinding binding;

  final BusLicenseActivity activity;

  BusLicenseClickListener4(BusLicenseActivity_ViewBinding binding, BusLicenseActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
