/*
 * Connects the refresh helper to Fragment1: each loaded HomeData goes to applyHomeData, and the
 * data counts as empty until Fragment1 holds a non-null homeData.
 */
package com.wellenex.tposapp.activities.main;

import com.wellenex.tposapp.bean.minbean.HomeData;

import com.shizhefei.mvc.IDataAdapter;

class HomeDataLoadCallback implements IDataAdapter<HomeData> {
  final Fragment1 fragment;

  HomeDataLoadCallback(Fragment1 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void notifyDataChanged(HomeData data, boolean refreshed) {
    fragment.applyHomeData(data);
  }

  @Override
  public boolean isEmpty() {
    return (fragment.homeData == null);
  }
}
