/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), written for this project;
 * only the members the app calls. A plain renderer: it keeps the camera, markers and polylines it
 * is given and draws them on a blank background (no map tiles). Not the original SDK.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

/** Position, icon and anchor of a marker to add to the map. */
public class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Point of the icon placed on the position, as fractions of its width and height. */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
