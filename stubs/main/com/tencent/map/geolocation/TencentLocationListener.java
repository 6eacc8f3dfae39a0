/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), written for this project;
 * only the members the app calls. Fed by Android's LocationManager. Not the original SDK.
 */
package com.tencent.map.geolocation;

/** Receives fixes and provider status changes of a location request. */
public interface TencentLocationListener {

    /** error is {@link TencentLocation#ERROR_OK} for a valid fix; reason describes an error. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** name is the provider ("gps", "network"), status one of TencentLocation's STATUS_ values. */
    void onStatusUpdate(String name, int status, String desc);
}
