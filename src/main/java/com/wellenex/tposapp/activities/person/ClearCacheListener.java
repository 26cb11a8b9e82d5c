/*
 * Debounced click handler that passes the tapped view to SafeSettingActivity.onViewClicked, where
 * the view's id selects the action. The binding and activity are fixed when the listener is
 * constructed.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearCacheListener extends DebouncingOnClickListener {

	
	final SafeSettingActivity_ViewBinding binding;

	
	final SafeSettingActivity activity;


	ClearCacheListener(SafeSettingActivity_ViewBinding binding, SafeSettingActivity activity) {
		
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onViewClicked(view);
	}
	
}
