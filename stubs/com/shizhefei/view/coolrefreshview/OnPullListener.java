/*
 * Stand-in for CoolRefreshView's OnPullListener (see com.shizhefei.view.coolrefreshview.CoolRefreshView).
 */
package com.shizhefei.view.coolrefreshview;

public interface OnPullListener {

    /**
     * The user released a pull far enough to refresh.
     */
    void onRefreshing(CoolRefreshView refreshView);
}
