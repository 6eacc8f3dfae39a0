/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), written for this project;
 * only the members the app calls. Not the original SDK.
 */
package com.tencent.map.geolocation;

/** Options of a location request. */
public class TencentLocationRequest {

    /** Position only. */
    public static final int REQUEST_LEVEL_GEO = 0;
    /** Position and place name. */
    public static final int REQUEST_LEVEL_NAME = 1;
    /** Position and administrative area (nation, province, city, district). */
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;
    /** Position, administrative area and nearby place. */
    public static final int REQUEST_LEVEL_POI = 4;

    private long interval = 10_000L;
    private int requestLevel = REQUEST_LEVEL_GEO;
    private boolean allowGPS = true;
    private boolean indoorLocationMode;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public long getInterval() {
        return interval;
    }

    /** Minimum time between fixes in ms. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = Math.max(0, interval);
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public boolean isAllowGPS() {
        return allowGPS;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public boolean isIndoorLocationMode() {
        return indoorLocationMode;
    }

    /** Kept for the caller; Android's providers have no separate indoor mode. */
    public TencentLocationRequest setIndoorLocationMode(boolean indoorLocationMode) {
        this.indoorLocationMode = indoorLocationMode;
        return this;
    }
}
