/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), written for this project;
 * only the members the app calls. A plain renderer: it keeps the camera, markers and polylines it
 * is given and draws them on a blank background (no map tiles). Not the original SDK.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

/** An icon for a marker. */
public class BitmapDescriptor {

    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
