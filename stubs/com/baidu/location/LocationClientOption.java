/*
 * Stand-in for the Baidu location SDK's options (see com.baidu.location.LocationClient).
 */
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private int scanSpan;
    private boolean needAddress;

    public boolean isOpenGps() {
        return openGps;
    }

    /**
     * true: positions come from GPS; false: from the network.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /**
     * Milliseconds between positions; under 1000 gives a single position.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
