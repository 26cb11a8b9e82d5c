/*
 * Stand-in for Matisse's ImageEngine (zhihu Matisse, not in a registry reached here): loads a picked
 * image into a view.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /**
     * Matisse's loadImage also takes a target width and height.
     */
    void loadImage(Context context, ImageView imageView, Uri uri);
}
