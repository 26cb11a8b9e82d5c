/*
 * Fragment that inflates fragment_account_book, binds its tab layout and view pager through
 * ButterKnife, then runs the initData and initListeners hooks before returning the view; the
 * binding is released when the fragment is destroyed.
 */
package com.wellenex.tposapp.activities.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.common.BaseFragment;
import com.wellenex.tposapp.components.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;


public class AccountBookFragment extends BaseFragment {

  private Unbinder unbinder;
  TabLayout tabLayout;
  ViewPagerSlide viewpager;
  List<Fragment> fragments = new ArrayList<>();
  List<String> titles = new ArrayList<>();

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_account_book, container, false);
    // Binding has to come before initData and initListeners so tabLayout and viewpager are already
    // set when those hooks run.
    unbinder = ButterKnife.bind(this, view);

    initData();
    initListeners();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // unbinder stays null if onCreateView never ran, hence the check; unbind sets tabLayout and
    // viewpager back to null.
    if (unbinder != null) unbinder.unbind();
  }

  protected void initListeners() {

  }

  protected void initData() {

  }
}
