/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), written for this project;
 * only the members the app calls. A plain renderer: it keeps the camera, markers and polylines it
 * is given and draws them on a blank background (no map tiles). Not the original SDK.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Points and style of a polyline to add to the map. */
public class PolylineOptions {

    /** lineType: solid line. */
    public static final int LINE_TYPE_MULTICOLORLINE = 0;
    /** lineType: dashed line. */
    public static final int LINE_TYPE_DOTTEDLINE = 2;

    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xFF0000FF;
    private float width = 10f;
    private int lineType = LINE_TYPE_MULTICOLORLINE;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Line width in pixels. */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** 0 solid, 2 dashed. */
    public PolylineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public int getLineType() {
        return lineType;
    }
}
