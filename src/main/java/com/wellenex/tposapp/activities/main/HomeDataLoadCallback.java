package com.wellenex.tposapp.activities.main;

import com.wellenex.tposapp.bean.minbean.HomeData;

import ui.refresh.helper.DataAdapter;

/**
 * Passes data loaded by the refresh helper to the home fragment.
 */
class HomeDataLoadCallback implements DataAdapter<HomeData> {
  final Fragment1 fragment;

  HomeDataLoadCallback(Fragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDataLoaded(HomeData data, boolean refreshed) {
    fragment.applyHomeData(data);
  }

  @Override
  public boolean isEmpty() {
    // Counts as empty until the first non-null data has been applied, because applyHomeData skips
    // null.
    return (fragment.homeData == null);
  }
}
