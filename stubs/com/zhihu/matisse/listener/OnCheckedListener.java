/*
 * Stand-in for Matisse's OnCheckedListener (zhihu Matisse, not in a registry reached here).
 */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}
