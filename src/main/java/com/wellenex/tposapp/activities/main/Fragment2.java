/*
 * Builds a two-page screen. It inflates and binds the views, then moves the toolbar below the
 * status bar. It fills a ViewPagerSlide with a StatisticsDetailFragment and a TradeListFragment.
 * The RadioGroup's checked id selects the page. initData is an empty hook that runs before
 * initPages.
 */
package com.wellenex.tposapp.activities.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.trade.StatisticsDetailFragment;
import com.wellenex.tposapp.adapter.FragmentListPagerAdapter;
import com.wellenex.tposapp.common.BaseFragment;
import com.wellenex.tposapp.components.ViewPagerSlide;
import com.wellenex.tposapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 流水页面
 */

public class Fragment2 extends BaseFragment {

    //------------------UI---------------------
    RadioGroup llTopNav;
    ViewPagerSlide viewpager;
    ConstraintLayout toolbar;


    //------------------lifecycle---------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_transaction, container, false);
        // Binding must come first because it fills toolbar, viewpager and llTopNav; before this
        // call they are null and the lines below would throw.
        ButterKnife.bind(this, rootView);

        // The cast requires the toolbar's parent in fragment_transaction to be a LinearLayout. The
        // top margin equal to the status bar height keeps the toolbar from sitting under it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        lp.topMargin = StringUtils.getStatusBarHeight(getActivity());

        initData();
        initPages();

        return rootView;
    }


    //------------------UI init---------------------

    protected void initData() {

    }

    protected void initPages() {
        StatisticsDetailFragment statisticsDetailFragment = new StatisticsDetailFragment();
        Bundle bundle = new Bundle();
        // The statistics page gets source=1 through its arguments Bundle, set before the adapter
        // can create its view.
        bundle.putInt("source", 1);
        statisticsDetailFragment.setArguments(bundle);

        List<Fragment> pages = new ArrayList<>();
        pages.add(statisticsDetailFragment);
        pages.add(new TradeListFragment());

        // The child fragment manager ties both pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), pages);
        viewpager.setAdapter(adapter);

        llTopNav.setOnCheckedChangeListener((group, checkedId) -> {
            // Page indices follow the order of the pages list, statistics at 0 and trades at 1, so
            // reordering the list means changing these cases; other ids leave the page unchanged.
            switch (checkedId) {
                case R.id.radio_statistics:
                    viewpager.setCurrentItem(0, true);
                    break;
                case R.id.radio_trade:
                    viewpager.setCurrentItem(1, true);
                    break;
            }
        });
    }

}
