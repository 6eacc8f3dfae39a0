/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), written for this project;
 * only the members the app calls. Fed by Android's LocationManager. Not the original SDK.
 */
package com.tencent.map.geolocation;

/** One location fix: position from the Android provider, place names from the Geocoder. */
public interface TencentLocation {

    int ERROR_OK = 0;
    /** The provider reported an error (no fix). */
    int ERROR_NETWORK = 1;
    /** Location permission missing. */
    int ERROR_BAD_PERMISSION = 2;

    int STATUS_DISABLED = 0;
    int STATUS_ENABLED = 1;

    /** Provider that produced the fix: "gps" or "network" (Android's provider names). */
    String getProvider();

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getSpeed();

    float getBearing();

    long getTime();

    /** GPS signal level 0 (none) to 4 (strong); 0 for fixes not from GPS. */
    int getGPSRssi();

    /** Place names (empty when the Geocoder knows none or the request level did not ask). */
    String getNation();

    String getProvince();

    String getCity();

    String getDistrict();

    String getStreet();

    String getName();

    String getAddress();
}
