/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.common.bean;

/** A location the host hands to the SDK. */
public class WMLocation {
    private final double latitude;
    private final double longitude;

    public WMLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
