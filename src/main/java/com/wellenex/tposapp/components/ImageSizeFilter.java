/*
 * Checks a picked image file against a minimum width and height and a maximum byte size, reading
 * only the image's bounds and the file's length; null lets the image pass, and a message refuses
 * it.
 */
package com.wellenex.tposapp.components;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.filter.Filter;

import java.io.File;

/**
 * Refuses picked images smaller than minWidth x minHeight pixels or larger than maxSize bytes.
 */
public class ImageSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public String filter(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no bitmap is built, but outWidth and outHeight are filled;
        // they are -1 when the file can't be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth < minWidth || options.outHeight < minHeight || new File(path).length() > maxSize) {
            // The limit is shown in whole megabytes by integer division, e.g. 5242880 bytes gives
            // 5.
            return String.format("图片宽高不能小于%dx%d，大小不能超过%dM", minWidth, minHeight, maxSize / 1024 / 1024);
        }
        return null;
    }
}
