/*
 * Stand-in for OkGo's transfer progress (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.model;

public class Progress {

    /**
     * Bytes so far.
     */
    public long currentSize;
    /**
     * All bytes, -1 when the server does not say.
     */
    public long totalSize;
    /**
     * Bytes per second since the start.
     */
    public long speed;
}
