/*
 * Stand-in for the youth Banner's ImageLoader (see com.youth.banner.Banner): puts one banner item
 * into its ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
