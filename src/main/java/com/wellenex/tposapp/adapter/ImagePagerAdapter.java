/*
 * Pages through drawable resource ids, loading each one with Glide into an image that fills its
 * container's height. It keeps a list of the page views currently attached, so setBitmap can write
 * one bitmap into every live page. instantiateItem adds each view to that list and destroyItem
 * removes it, so the list follows the pages the ViewPager holds.
 */
package com.wellenex.tposapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter{
    private  List<Integer> images;
    private  Context context;
    /**
     * Holds only the pages that are attached now; it is the set that setBitmap writes to.
     */
    private List<View> pageViews = new ArrayList<>();
    public ImagePagerAdapter(Context context,List<Integer> items){
        this.images = items;
        this.context = context;
    }
    public void setBitmap(final Bitmap bitmap){
        for (View view:pageViews){
            // Writes to the img_select_bitmap view, not to the img_select_bg view that Glide fills
            // below.
            ImageView imageView = view.findViewById(R.id.img_select_bitmap);
            // A null bitmap leaves every page unchanged.
            if (bitmap!=null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        //viewGroup获取移除view的父级容器
        viewGroup.removeView((View)object);
        // Removing the view here keeps setBitmap from touching pages that are no longer attached.
        pageViews.remove(object);
        LogUtils2.debug("adapter","移除页面" + position);
    }
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        //创建视图，加载布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_bg,null);
        final ImageView imageView=view.findViewById(R.id.img_select_bg);
        LinearLayout layout = view.findViewById(R.id.ll_container);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The post runs after layout, when the container height is known; before that, getHeight
        // would return 0.
        layout.post(() -> {
            int width = layout.getWidth();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int containerHeight = layout.getHeight();
            // Multiplying before dividing keeps a 9:16 width without early truncation: a height of
            // 1600 gives 900, and 1000 gives 562.
            params.width =  containerHeight * 9 / 16;
            params.height = containerHeight;
        });
        Glide.with(context)
                .load(images.get(position))
                .into(imageView);
        LogUtils2.debug("adapter","加入页面" + position);
        //添加到容器中
        viewGroup.addView(view);
        // The view is tracked only after it has been added to the container.
        pageViews.add(view);
        //返回view
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
