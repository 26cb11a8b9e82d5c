package com.wellenex.tposapp.activities.trade;

import com.google.android.material.tabs.TabLayout;
import com.wellenex.tposapp.util.StringUtils;

/**
 * Only tab selection has an effect; it passes the tab's text to the fragment.
 */
class StatisticsTabListener implements TabLayout.c_2 {

    final StatisticsDetailFragment fragment;

    StatisticsTabListener(StatisticsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void b(TabLayout.f_2 tab) {
        StatisticsDetailFragment.access$2600(fragment, StringUtils.valueOf(tab.d()));
    }

    @Override public void a(TabLayout.f_2 tab) {

    }

    @Override public void c(TabLayout.f_2 tab) {

    }
}
