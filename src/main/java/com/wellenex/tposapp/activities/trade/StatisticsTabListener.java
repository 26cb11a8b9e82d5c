/*
 * Passes the text of each newly selected tab to fragment.selectPeriod. Unselect and reselect do
 * nothing, so tapping the tab that is already selected does not select the period again.
 */
package com.wellenex.tposapp.activities.trade;

import com.google.android.material.tabs.TabLayout;
import com.wellenex.tposapp.util.StringUtils;

class StatisticsTabListener implements TabLayout.OnTabSelectedListener {

    final StatisticsDetailFragment fragment;

    StatisticsTabListener(StatisticsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onTabSelected(TabLayout.Tab tab) {
        fragment.selectPeriod(StringUtils.valueOf(tab.getText()));
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override public void onTabReselected(TabLayout.Tab tab) {

    }
}
