/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), written for this project;
 * only the members the app calls. A plain renderer: it keeps the camera, markers and polylines it
 * is given and draws them on a blank background (no map tiles). Not the original SDK.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polyline on the map; changes redraw the map. */
public class Polyline {

    private final Runnable onChange;
    private final Runnable onRemove;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final int lineType;

    public Polyline(PolylineOptions options, Runnable onChange, Runnable onRemove) {
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.lineType = options.getLineType();
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> newPoints) {
        points.clear();
        if (newPoints != null) {
            points.addAll(newPoints);
        }
        onChange.run();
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

    public void remove() {
        onRemove.run();
    }
}
