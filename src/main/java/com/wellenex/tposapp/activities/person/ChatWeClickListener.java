/*
 * Click handler for a ChatWeActivity view. ButterKnife's DebouncingOnClickListener filters rapid
 * repeat clicks, then doClick calls the activity's no-argument onViewClicked without passing the
 * tapped view.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatWeClickListener extends DebouncingOnClickListener {

	
	final ChatWeActivity_ViewBinding binding;

	
	final ChatWeActivity activity;


	ChatWeClickListener(ChatWeActivity_ViewBinding binding, ChatWeActivity activity) {
		
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onViewClicked();
	}
	
}
