/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), written for this project;
 * only the members the app calls. A plain renderer: it keeps the camera, markers and polylines it
 * is given and draws them on a blank background (no map tiles). Not the original SDK.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/** Makes camera moves. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Shows all of bounds, with padding pixels free on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding, null, Float.NaN);
    }

    public static CameraUpdate newLatLng(LatLng center) {
        return new CameraUpdate(null, 0, center, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng center, float zoom) {
        return new CameraUpdate(null, 0, center, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, 0, null, zoom);
    }
}
