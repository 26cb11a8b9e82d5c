/*
 * Keeps a step-by-step guide in sync with a ViewPager. When a page is selected, it shows that
 * step's instruction text and highlights the matching dot in an indicator row. The dots are read
 * from the layout through the owning activity on every selection, so their count comes from the
 * layout, not from this class.
 */
package com.wellenex.tposapp.activities.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wellenex.tposapp.R;

import java.util.List;

class GuideStepPageListener implements ViewPager.OnPageChangeListener {

    final LinearLayout indicatorLayout;
    final TextView stepText;
    final MainActivity owner;

    GuideStepPageListener(MainActivity owner, TextView stepText, LinearLayout indicatorLayout) {
        this.owner = owner;
        this.stepText = stepText;
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 4 have text; any other position leaves the previous instruction on
        // screen.
        switch (position) {
            case 1:
                this.stepText.setText("第二步：进入【应用启动管理】");
                break;
            case 2:
                this.stepText.setText("第三步：搜索\"银联安全服务\"，取消选中");
                break;
            case 3:
                this.stepText.setText("第四步：勾选三个按钮");
                break;
            case 4:
                this.stepText.setText("第五步：重启【示例钱包】，允许权限");
                break;
            case 0:
                this.stepText.setText("第一步：打开手机【设置】，进入【应用】");
        }
        List<View> indicators = this.owner.getChildViews(this.indicatorLayout);
        for (int i = 0; i < indicators.size(); i++) {
            View indicator = indicators.get(i);
            // The dot whose index equals the page index is highlighted and every other dot is
            // reset, so if the page index is past the last dot, all dots show as normal.
            if (i == position) {
                indicator.setBackground(this.owner.getResources().getDrawable(R.drawable.bg_point_selected));
            } else {
                indicator.setBackground(this.owner.getResources().getDrawable(R.drawable.bg_point_normal));
            }
        }
    }
}
