/*
 * Stand-in for MVCHelper's MVCCoolHelper (see com.shizhefei.mvc.MVCHelper): the helper over a
 * CoolRefreshView, whose single child is the content view.
 */
package com.shizhefei.mvc;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;

public class MVCCoolHelper<DATA> extends MVCHelper<DATA> {

    public MVCCoolHelper(CoolRefreshView refreshView) {
        super(refreshView);
    }
}
