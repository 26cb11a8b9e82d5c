/*
 * Stand-in for CoolRefreshView (shizhefei, not in a registry reached here): a pull-to-refresh frame
 * around one content view. Pulling down while the content is at its top moves the content down and
 * shows the header; a release far enough starts a refresh and tells the pull listeners.
 */
package com.shizhefei.view.coolrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.shizhefei.view.coolrefreshview.header.DefaultHeader;

import java.util.ArrayList;
import java.util.List;

public class CoolRefreshView extends FrameLayout {

    private final List<OnPullListener> pullListeners = new ArrayList<>();
    private final int touchSlop;
    /**
     * The pull, in pixels, that a release must reach to refresh; also the content's offset while
     * refreshing.
     */
    private final int refreshDistance;
    private PullHeader pullHeader;
    private View headerView;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public CoolRefreshView(Context context) {
        this(context, null);
    }

    public CoolRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
        setPullHeader(new DefaultHeader());
    }

    public void setPullHeader(PullHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        pullHeader = header;
        headerView = header.createHeaderView(this);
        addView(headerView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * The first child that is not the header.
     */
    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void addOnPullListener(OnPullListener listener) {
        pullListeners.add(listener);
    }

    /**
     * Shows or ends the refreshing state; unlike a pull, this does not tell the pull listeners.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            moveContent(refreshDistance);
            pullHeader.onRefreshing(this);
        } else {
            moveContent(0);
            pullHeader.onReset(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canPull(event);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(event);
                }
                if (dragging) {
                    int offset = Math.max(0, (int) ((event.getY() - downY) / 2));
                    moveContent(offset);
                    pullHeader.onPositionChange(this, offset, refreshDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(event.getActionMasked() == MotionEvent.ACTION_UP
                            && (event.getY() - downY) / 2 >= refreshDistance);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canPull(MotionEvent event) {
        View content = getContentView();
        return !refreshing && event.getY() - downY > touchSlop
                && (content == null || !content.canScrollVertically(-1));
    }

    private void release(boolean refresh) {
        setRefreshing(refresh);
        if (refresh) {
            for (OnPullListener listener : new ArrayList<>(pullListeners)) {
                listener.onRefreshing(this);
            }
        }
    }

    private void moveContent(int offset) {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }
}
