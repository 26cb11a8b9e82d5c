/*
 * Stand-in for CoolRefreshView's DefaultHeader (see com.shizhefei.view.coolrefreshview.CoolRefreshView):
 * a spinner that fades in with the pull and spins while refreshing.
 */
package com.shizhefei.view.coolrefreshview.header;

import android.view.View;
import android.widget.ProgressBar;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.shizhefei.view.coolrefreshview.PullHeader;

public class DefaultHeader implements PullHeader {

    private ProgressBar spinner;

    @Override
    public View createHeaderView(CoolRefreshView refreshView) {
        spinner = new ProgressBar(refreshView.getContext());
        spinner.setIndeterminate(true);
        spinner.setVisibility(View.INVISIBLE);
        return spinner;
    }

    @Override
    public void onPositionChange(CoolRefreshView refreshView, int offset, int refreshDistance) {
        spinner.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        spinner.setAlpha(Math.min(1f, offset / (float) refreshDistance));
    }

    @Override
    public void onRefreshing(CoolRefreshView refreshView) {
        spinner.setAlpha(1f);
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReset(CoolRefreshView refreshView) {
        spinner.setVisibility(View.INVISIBLE);
    }
}
