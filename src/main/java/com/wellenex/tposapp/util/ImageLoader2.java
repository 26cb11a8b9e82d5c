/*
 * Loads an image from a URL or from a drawable resource into an ImageView through a Glide request
 * built from the given context; both loadImage methods forward to the matching load.
 */
package com.wellenex.tposapp.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class ImageLoader2 {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * Shows the placeholder while loading and the error image if the load fails.
     */
    public static void load(Context context, String url, ImageView view, int placeholder, int error) {
        // The placeholder and error arguments are drawable resource ids.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    public static void load(Context context, int resId, ImageView view) {
        // An int argument selects Glide's resource-id overload instead of the URL one.
        Glide.with(context).load(resId).into(view);
    }

    public static void loadImage(Context context, int resId, ImageView view) {
        load(context, resId, view);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder, int error) {
        load(context, url, view, placeholder, error);
    }
}
