/*
 * Serves fragments by index from a caller-supplied list to a ViewPager.
 */
package com.wellenex.tposapp.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> items){
        super(fm);
        this.fragments = items;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    /**
     * Leaving the body empty skips FragmentPagerAdapter's own destroyItem, which would detach the
     * fragment, so pages scrolled away keep their views and state.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //不销毁页面，保留已创建的Fragment
    }
}
