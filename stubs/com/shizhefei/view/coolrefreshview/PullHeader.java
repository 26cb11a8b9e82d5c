/*
 * Stand-in for CoolRefreshView's PullHeader (see com.shizhefei.view.coolrefreshview.CoolRefreshView):
 * the view above the content that follows the pull.
 */
package com.shizhefei.view.coolrefreshview;

import android.view.View;

public interface PullHeader {

    View createHeaderView(CoolRefreshView refreshView);

    /**
     * The content has been pulled down by offset; a release at refreshDistance or beyond refreshes.
     */
    void onPositionChange(CoolRefreshView refreshView, int offset, int refreshDistance);

    void onRefreshing(CoolRefreshView refreshView);

    /**
     * The pull or the refresh is over and the content is back in place.
     */
    void onReset(CoolRefreshView refreshView);
}
