/*
 * Stand-in for MVCHelper's IDataAdapter (see com.shizhefei.mvc.MVCHelper): receives loaded pages on
 * the main thread.
 */
package com.shizhefei.mvc;

public interface IDataAdapter<DATA> {

    /**
     * isRefresh: the data replaces what is shown; otherwise it is appended.
     */
    void notifyDataChanged(DATA data, boolean isRefresh);

    boolean isEmpty();
}
