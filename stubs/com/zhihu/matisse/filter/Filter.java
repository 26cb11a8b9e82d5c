/*
 * Stand-in for Matisse's Filter (zhihu Matisse, not in a registry reached here): decides whether a
 * picked file may be used.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

/**
 * Matisse's Filter judges an Item and returns an IncapableCause, not a path and a string.
 */
public abstract class Filter {

    /**
     * @return why the file at path is refused, shown to the user; null when it is accepted
     */
    public abstract String filter(Context context, String path);
}
