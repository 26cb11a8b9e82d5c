/*
 * Callback that receives only the clicked item's data, with no view or position.
 */
package com.wellenex.tposapp.inter;

public interface OnTradeClickListener<T> {

    void onClick(T t);
}
