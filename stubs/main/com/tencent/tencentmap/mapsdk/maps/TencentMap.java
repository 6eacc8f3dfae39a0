/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), written for this project;
 * only the members the app calls. A plain renderer: it keeps the camera, markers and polylines it
 * is given and draws them on a blank background (no map tiles). Not the original SDK.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** The map of a MapView: camera, markers and polylines. */
public class TencentMap {

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    /** Camera: either bounds to fit (with padding) or a centre and zoom. */
    private LatLngBounds cameraBounds;
    private int cameraPadding;
    private LatLng cameraCenter = new LatLng(39.908, 116.397);
    private float cameraZoom = 10f;

    TencentMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null) {
            cameraBounds = update.bounds;
            cameraPadding = update.padding;
        } else {
            if (update.center != null) {
                cameraCenter = update.center;
                cameraBounds = null;
            }
            if (!Float.isNaN(update.zoom)) {
                if (cameraBounds != null) {
                    cameraCenter = cameraBounds.getCenter();
                    cameraBounds = null;
                }
                cameraZoom = update.zoom;
            }
        }
        view.invalidate();
    }

    /** Same as moveCamera (the stand-in does not animate). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] holder = new Marker[1];
        Marker marker = new Marker(options, view::invalidate, () -> {
            markers.remove(holder[0]);
            view.invalidate();
        });
        holder[0] = marker;
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] holder = new Polyline[1];
        Polyline polyline = new Polyline(options, view::invalidate, () -> {
            polylines.remove(holder[0]);
            view.invalidate();
        });
        holder[0] = polyline;
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** Removes all markers and polylines. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    int getCameraPadding() {
        return cameraPadding;
    }

    LatLng getCameraCenter() {
        return cameraCenter;
    }

    float getCameraZoom() {
        return cameraZoom;
    }
}
