/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.utils.LocationHelper, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.utils;

import android.location.LocationListener;
import android.location.LocationManager;

/** The device location the Stars SDK sends with its requests. */
public class LocationHelper {

    public static LocationHelper instance;

    public LocationManager locationManager;
    public LocationListener gpsListener;
    public LocationListener networkListener;
    public double lat;
    public double lon;
}
