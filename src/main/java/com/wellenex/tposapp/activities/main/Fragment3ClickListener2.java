/*
 * Forwards every click accepted by the Butter Knife debouncing base class to
 * Fragment3.onViewClicked, passing the clicked view so one handler can serve several controls.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Fragment3ClickListener2 extends DebouncingOnClickListener {
    final Fragment3_ViewBinding binding;
    final Fragment3 fragment;

    Fragment3ClickListener2(Fragment3_ViewBinding fragment3_viewBinding, Fragment3 fragment3) {
        this.binding = fragment3_viewBinding;
        this.fragment = fragment3;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
