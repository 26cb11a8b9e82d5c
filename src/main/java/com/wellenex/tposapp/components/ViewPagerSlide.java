package com.wellenex.tposapp.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that does not page on swipes: its pages follow the tabs or radio buttons around it,
 * through setCurrentItem.
 */
public class ViewPagerSlide extends ViewPager {

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never takes the gesture from the pages, so their own touches still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swipes do nothing; only setCurrentItem changes the page.
        return false;
    }
}
