/*
 * Updates a step caption and a row of indicator dots as a guide ViewPager changes page. Only page
 * selection is handled; the scrolling callbacks do nothing.
 */
package com.wellenex.tposapp.activities.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wellenex.tposapp.R;

import java.util.List;

class GuideStepPageListener implements ViewPager.OnPageChangeListener {
  final GatherActivity owner;

  final TextView stepText;

  final LinearLayout dotLayout;

  GuideStepPageListener(GatherActivity owner, TextView tv, LinearLayout ll) {
    this.owner = owner;
    this.stepText = tv;
    this.dotLayout = ll;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Pages 0 to 4 each have a caption, and any other position leaves the previous text.
    switch (position) {
      case 0:
        stepText.setText("第一步：打开手机【设置】，进入【应用】");
        break;
      case 1:
        stepText.setText("第二步：进入【应用启动管理】");
        break;
      case 2:
        stepText.setText("第三步：搜索\"银联安全服务\"，取消选中");
        break;
      case 3:
        stepText.setText("第四步：勾选三个按钮");
        break;
      case 4:
        stepText.setText("最后一步：重启【知新付】，允许权限");
        break;
    }

    // The dots are the children of dotLayout, and the one whose index equals position gets the
    // selected background. For example, position 2 marks the third dot and resets the rest; if
    // there are fewer dots than pages, none is marked.
    List<View> views = owner.getChildViews(dotLayout);
    for (int i = 0; i < views.size(); i++) {
      View view = views.get(i);
      if (i == position) {
        view.setBackground(owner.getResources().getDrawable(R.drawable.bg_point_selected));
      } else {
        view.setBackground(owner.getResources().getDrawable(R.drawable.bg_point_normal));
      }
    }
  }
}
