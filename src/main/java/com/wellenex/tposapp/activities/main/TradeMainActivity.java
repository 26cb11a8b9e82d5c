/*
 * Hosts two pages, the trade list and a statistics view, under a top radio group that switches
 * between them, plus a back button that closes the screen. onCreate binds views, pushes the
 * toolbar below the status bar, sets up the back button and then builds the pages. The radio group
 * drives the pager through a check listener.
 */
package com.wellenex.tposapp.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.activities.trade.StatisticsDetailFragment;
import com.wellenex.tposapp.adapter.FragmentListPagerAdapter;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ViewPagerSlide;
import com.wellenex.tposapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeMainActivity extends BaseActivity {
    RadioGroup llTopNav;
    ViewPagerSlide viewpager;
    ConstraintLayout toolbar;
    ImageButton btn_left;

    /**
     * Launches this screen from any context without passing extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TradeMainActivity.class);
        context.startActivity(intent);
    }


    protected void initViewPager() {
        StatisticsDetailFragment statisticsFrag = new StatisticsDetailFragment();
        Bundle bundle = new Bundle();
        // The statistics page receives source = 1 in its arguments; StatisticsDetailFragment
        // decides what that value changes.
        bundle.putInt("source", 1);
        statisticsFrag.setArguments(bundle);
        // The order of this list fixes the page indices: the trade list is page 0 and statistics
        // is page 1, which the radio handler below relies on.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new TradeListFragment());
        fragments.add(statisticsFrag);
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentListPagerAdapter);
        llTopNav.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_btn_list:
                    viewpager.setCurrentItem(0, true);
                    break;
                case R.id.radio_btn_statistics:
                    viewpager.setCurrentItem(1, true);
                    break;
                default:
                    break;
            }
        });
    }

    protected void initBackButton() {
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(v -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_main);
        // Binding must come before the margin and page setup, which use the bound fields. The cast
        // in the next statement requires the toolbar's parent to be a LinearLayout.
        ButterKnife.bind(this);
        ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = StringUtils.getStatusBarHeight
                (this);
        initBackButton();
        initViewPager();
    }

}
