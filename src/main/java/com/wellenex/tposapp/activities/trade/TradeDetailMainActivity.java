/*
 * Hosts two StatisticsDetailFragment pages in a ViewPagerSlide under a RadioGroup. Checking
 * rb_deal_success shows page 0, checking rb_deal_waiting shows page 1, and the back image finishes
 * the activity. onCreate binds the views, pushes the toolbar below the status bar, and then sets
 * the listeners and data.
 */
package com.wellenex.tposapp.activities.trade;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.wellenex.tposapp.R;
import com.wellenex.tposapp.adapter.FragmentListPagerAdapter;
import com.wellenex.tposapp.common.BaseActivity;
import com.wellenex.tposapp.components.ViewPagerSlide;
import com.wellenex.tposapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailMainActivity extends BaseActivity {
	RadioGroup llTopNav;
	ViewPagerSlide viewpager;
	ConstraintLayout toolbar;
	ImageView tvLeft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_detail_main);
		ButterKnife.bind(this);
		// The cast assumes toolbar sits in a LinearLayout, so a different parent in the layout
		// would throw ClassCastException.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
		linearParams.topMargin = StringUtils.getStatusBarHeight(this);
		initListeners();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected void initData() {
		List<Fragment>data=new ArrayList<>();
		// One fragment per page: a fragment instance can be added only once.
		for (int i = 0; i < 2; i++) {
			// Both pages get the same "source" value of 1.
			Fragment fragment = new StatisticsDetailFragment();
			Bundle bundle=new Bundle();
			bundle.putInt("source",1);
			fragment.setArguments(bundle);
			data.add(fragment);
		}
		FragmentListPagerAdapter adapter=new FragmentListPagerAdapter(getSupportFragmentManager(),data);
		viewpager.setAdapter(adapter);
		// The mapping runs one way only. No page-change listener is set here, so the checked
		// button does not follow the pager, and any other checked id is ignored.
		llTopNav.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId){
				case R.id.rb_deal_success:
					viewpager.setCurrentItem(0,true);
					break;
				case R.id.rb_deal_waiting:
					viewpager.setCurrentItem(1,true);
					break;
				default:
					break;
			}
		});
		
	}
	
	protected void initListeners() {
		tvLeft.setOnClickListener(v -> finish());
	}
}
