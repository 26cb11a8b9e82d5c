/*
 * Stand-in for Matisse's OnSelectedListener (zhihu Matisse, not in a registry reached here).
 */
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {

    void onSelected(List<Uri> uriList, List<String> pathList);
}
