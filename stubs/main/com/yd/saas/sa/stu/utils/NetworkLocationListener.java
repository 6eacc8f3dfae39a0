/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.utils.NetworkLocationListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.utils;

import android.location.Location;
import android.location.LocationListener;

/** Keeps the network fix in the location helper. */
public class NetworkLocationListener implements LocationListener {

    private final LocationHelper helper;

    public NetworkLocationListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            helper.lat = location.getLatitude();
            helper.lon = location.getLongitude();
        }
    }
}
