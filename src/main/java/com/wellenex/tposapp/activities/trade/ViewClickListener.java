/*
 * Passes the fragment's bound view clicks to onViewClicked. DebouncingOnClickListener ignores a
 * click that follows another too closely and calls doClick for the rest.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewClickListener extends DebouncingOnClickListener {
    final StatisticsDetailFragment_ViewBinding binding;
    final StatisticsDetailFragment fragment;

    ViewClickListener(StatisticsDetailFragment_ViewBinding binding, StatisticsDetailFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
