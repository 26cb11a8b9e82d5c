/*
 * Shows one image page per drawable resource id in a ViewPager. Each page inflates a small layout,
 * sets the drawable for its position and adds itself to the container. The inflated view doubles
 * as the page key, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.wellenex.tposapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.wellenex.tposapp.R;

import java.util.List;

public class DrawablePagerAdapter extends PagerAdapter{
    private  List<Integer> drawableIds;
    private  Context context;
    public DrawablePagerAdapter(Context context,List<Integer> ids){
        this.drawableIds = ids;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View)object);
    }

    @Override
    public int getCount() {
        // The page count tracks the list size, so changes to the list need notifyDataSetChanged
        // before the pager sees them.
        return drawableIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        //创建视图，加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_bg3,null,false);
        ImageView imageView=view.findViewById(R.id.img_select_bg3);
        // The id at this position is resolved through the context's resources each time the page
        // is created.
        imageView.setImageDrawable(context.getResources().getDrawable(drawableIds.get(position)));
        viewGroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
