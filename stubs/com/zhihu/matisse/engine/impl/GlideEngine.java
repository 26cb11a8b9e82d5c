/*
 * Stand-in for Matisse's GlideEngine (zhihu Matisse, not in a registry reached here): Glide as the
 * image loader.
 */
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).into(imageView);
    }
}
