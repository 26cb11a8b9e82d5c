/*
 * Forwards each click that gets past the debouncing base class to the activity's onViewClicked,
 * passing the clicked view unchanged.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuthorClickListener2 extends DebouncingOnClickListener {
    final AuthorActivity_ViewBinding binding;
    final AuthorActivity activity;

    AuthorClickListener2(AuthorActivity_ViewBinding binding, AuthorActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
