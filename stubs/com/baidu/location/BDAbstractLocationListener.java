/*
 * Stand-in for the Baidu location SDK's listener (see com.baidu.location.LocationClient).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /**
     * Called on the main thread with each position.
     */
    public abstract void onReceiveLocation(BDLocation location);
}
