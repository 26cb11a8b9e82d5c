/*
 * Callback for an item click, reporting the view, the item's data and its position.
 */
package com.wellenex.tposapp.inter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, T t, int position);
}
