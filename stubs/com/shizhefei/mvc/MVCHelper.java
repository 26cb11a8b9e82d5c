/*
 * Stand-in for the MVCHelper paging library (LuckyJayce's MVCHelper, not in a registry reached here):
 * runs a data source's refresh and load-more on a worker thread and hands each page to an adapter
 * on the main thread; while the adapter has nothing it shows an empty or a failure view in the
 * content's place. Only the CoolRefreshView form (MVCCoolHelper) is used by the app.
 */
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;

import f.f.e.a.ViewSwapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MVCHelper<DATA> {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "MVCHelper");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CoolRefreshView refreshView;
    private final View contentView;
    /** Swaps the content for the empty or failure view and back. */
    private final ViewSwapper stateViews;
    private IDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;
    private OnStateChangeListener<DATA> onStateChangeListener;
    /**
     * The load under way, or null. Each load gets a new id; a result whose id is no longer the
     * current one (a newer load started, or destroy ran) is dropped.
     */
    private Future<?> task;
    private int loadId;
    private boolean destroyed;

    /**
     * A pull on the view refreshes; a RecyclerView content scrolled to its end loads more.
     */
    protected MVCHelper(CoolRefreshView refreshView) {
        this.refreshView = refreshView;
        this.contentView = refreshView.getContentView();
        this.stateViews = new ViewSwapper(contentView);
        refreshView.addOnPullListener(view -> refresh());
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setDataSource(IDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * When the content view is a RecyclerView and the adapter a RecyclerView adapter, the adapter
     * is set on the view as well.
     */
    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.dataAdapter = adapter;
        if (contentView instanceof RecyclerView && adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView) contentView).setAdapter((RecyclerView.Adapter<?>) adapter);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener<DATA> onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * Drops any load under way and loads the first page.
     */
    public void refresh() {
        load(true);
    }

    /**
     * Loads the next page, unless a load is under way, nothing is shown yet or the source has no
     * more.
     */
    public void loadMore() {
        if (task == null && dataAdapter != null && !dataAdapter.isEmpty() && dataSource.hasMore()) {
            load(false);
        }
    }

    /**
     * Cancels the load under way; the helper loads nothing afterwards.
     */
    public void destroy() {
        destroyed = true;
        cancel();
    }

    private void cancel() {
        loadId++;
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    private void load(final boolean isRefresh) {
        if (destroyed) {
            return;
        }
        cancel();
        final int id = loadId;
        final IDataSource<DATA> source = dataSource;
        if (isRefresh) {
            refreshView.setRefreshing(true);
            if (onStateChangeListener != null) {
                onStateChangeListener.onStartRefresh(dataAdapter);
            }
        } else if (onStateChangeListener != null) {
            onStateChangeListener.onStartLoadMore(dataAdapter);
        }
        task = WORKERS.submit(() -> {
            DATA result = null;
            try {
                result = isRefresh ? source.refresh() : source.loadMore();
            } catch (Exception e) {
                Log.w("MVCHelper", "load failed", e);
            }
            final DATA data = result;
            mainHandler.post(() -> deliver(id, isRefresh, data));
        });
    }

    private void deliver(int id, boolean isRefresh, DATA data) {
        if (id != loadId) {
            return;
        }
        task = null;
        if (data != null) {
            dataAdapter.notifyDataChanged(data, isRefresh);
        }
        if (isRefresh) {
            refreshView.setRefreshing(false);
            showState(data == null);
            if (onStateChangeListener != null) {
                onStateChangeListener.onEndRefresh(dataAdapter, data);
            }
        } else if (onStateChangeListener != null) {
            onStateChangeListener.onEndLoadMore(dataAdapter, data);
        }
    }

    /**
     * After a refresh: the content while the adapter has something; otherwise "no data", or after a
     * failed load a text that refreshes again when tapped.
     */
    private void showState(boolean failed) {
        if (!dataAdapter.isEmpty()) {
            stateViews.restore();
            return;
        }
        TextView state = new TextView(stateViews.getContext());
        state.setGravity(Gravity.CENTER);
        state.setText(failed ? "加载失败，点击重试" : "暂无数据");
        if (failed) {
            state.setOnClickListener(v -> refresh());
        }
        stateViews.setView(state);
    }
}
