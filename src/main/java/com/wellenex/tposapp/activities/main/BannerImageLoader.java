/*
 * Supplies the banner widget's image loading: each banner item arrives as a BannerBean, and its
 * image is fetched with Glide into the given view, with one default drawable shown while loading
 * and on error.
 */
package com.wellenex.tposapp.activities.main;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wellenex.tposapp.R;
import com.wellenex.tposapp.bean.BannerBean;
import com.youth.banner.loader.ImageLoader;

class BannerImageLoader extends ImageLoader{

    final Fragment1 fragment;

    BannerImageLoader(Fragment1 fragment){
        this.fragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {
        // The banner passes each data item as Object, so the banner's list must hold BannerBean
        // instances; anything else throws ClassCastException here.
        BannerBean bannerBean = (BannerBean) object;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_img_default5)
                .error(R.drawable.icon_img_default5)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context)
                .load(bannerBean.getImage())
                .apply(options)
                .into(imageView);
    }


}
