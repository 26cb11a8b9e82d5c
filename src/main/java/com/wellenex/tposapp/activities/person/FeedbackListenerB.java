/*
 * Debounced click handler that passes the tapped view to FeedbackActivity.onViewClicked, which
 * chooses the action from that view. The binding and activity are fixed at construction.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackListenerB extends DebouncingOnClickListener {

	
	final FeedbackActivity_ViewBinding binding;

	
	final FeedbackActivity activity;


	FeedbackListenerB(FeedbackActivity_ViewBinding binding, FeedbackActivity activity) {
		
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onViewClicked(view);
	}
	
}
