/*
 * Stand-in for MVCHelper's IDataSource (the library is not in a registry reached here): loads the
 * pages of a list; the helper calls it on a worker thread.
 */
package com.shizhefei.mvc;

public interface IDataSource<DATA> {

    /**
     * Loads the first page; null means the load failed.
     */
    DATA refresh() throws Exception;

    /**
     * Loads the page after the last one loaded; null means the load failed.
     */
    DATA loadMore() throws Exception;

    boolean hasMore();
}
