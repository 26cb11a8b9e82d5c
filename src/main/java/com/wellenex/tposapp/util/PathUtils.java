package com.wellenex.tposapp.util;

import android.net.Uri;

/**
 * Picked image paths as plain file paths.
 */
public class PathUtils {

    /**
     * A file:// URI becomes its path; a plain path is returned as it is.
     */
    public static String getPath(String path) {
        Uri uri = Uri.parse(path);
        return "file".equals(uri.getScheme()) ? uri.getPath() : path;
    }

    public static String convert(String path) {
        return getPath(path);
    }
}
