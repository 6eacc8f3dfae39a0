/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.GeoLocation, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import org.json.JSONObject;

/** A latitude/longitude pair of a request. */
public class GeoLocation {

    protected double latitude;
    protected double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("lat", latitude);
            json.put("lon", longitude);
        } catch (Exception ignored) {
        }
        return json;
    }
}
