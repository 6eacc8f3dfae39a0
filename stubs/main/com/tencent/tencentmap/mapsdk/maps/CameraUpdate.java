/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), written for this project;
 * only the members the app calls. A plain renderer: it keeps the camera, markers and polylines it
 * is given and draws them on a blank background (no map tiles). Not the original SDK.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/** A camera move: fit bounds with padding, or centre (and optionally zoom). */
public final class CameraUpdate {

    final LatLngBounds bounds;
    final int padding;
    final LatLng center;
    /** Zoom level, or NaN to keep the current one. */
    final float zoom;

    CameraUpdate(LatLngBounds bounds, int padding, LatLng center, float zoom) {
        this.bounds = bounds;
        this.padding = padding;
        this.center = center;
        this.zoom = zoom;
    }
}
