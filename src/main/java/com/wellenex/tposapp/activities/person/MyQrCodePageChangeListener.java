/*
 * On each page change, loads that page's background into the activity's imgBg with Glide and
 * recolours the dots in llMinCircle so that only the selected one is white. bgImageIds needs an
 * entry for every page position, or get throws.
 */
package com.wellenex.tposapp.activities.person;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.wellenex.tposapp.R;

import java.util.List;

class MyQrCodePageChangeListener implements ViewPager.OnPageChangeListener {
  final MyQrCodeActivity activity;

  MyQrCodePageChangeListener(MyQrCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    Glide.with(activity).load(activity.bgImageIds.get(position)).into(activity.imgBg);
    List<View> llMinCircles = activity.getChildViews(activity.llMinCircle);
    // Dot order must match page order; for example, at position 2 the third child turns white and
    // all the others grey.
    for (int i = 0; i < llMinCircles.size(); i++) {
      View circle = llMinCircles.get(i);
      if (i == position) {
        circle.setBackground(activity.getResources().getDrawable(R.drawable.select_circle_white));
      } else {
        circle.setBackground(activity.getResources().getDrawable(R.drawable.select_circle_grapy));
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
}
