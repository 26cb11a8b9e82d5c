/*
 * Attached to the tv_town text view. It passes each accepted click and its view to
 * UploadPhotoActivity.onViewClicked, the same method the other four listeners call.
 */
package com.wellenex.tposapp.activities.merchant;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UploadPhotoClickListener4 extends DebouncingOnClickListener {
  final UploadPhotoActivity_ViewBinding binding;

  final UploadPhotoActivity activity;

  UploadPhotoClickListener4(UploadPhotoActivity_ViewBinding binding,
      UploadPhotoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
