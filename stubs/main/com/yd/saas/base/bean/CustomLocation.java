/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.bean.CustomLocation, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.bean;

/**
 * A location the host app supplies instead of the device's own (YdConfig.setCustomLocation).
 */
public class CustomLocation {

    private double latitude;
    private double longitude;

    public CustomLocation() {
    }

    public CustomLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "CustomLocation{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
