/*
 * Stand-in for MVCHelper's OnStateChangeListener (see com.shizhefei.mvc.MVCHelper): told on the main
 * thread when a load starts and ends; the result is null when the load failed.
 */
package com.shizhefei.mvc;

public interface OnStateChangeListener<DATA> {

    void onStartRefresh(IDataAdapter<DATA> adapter);

    void onEndRefresh(IDataAdapter<DATA> adapter, DATA result);

    void onStartLoadMore(IDataAdapter<DATA> adapter);

    void onEndLoadMore(IDataAdapter<DATA> adapter, DATA result);
}
