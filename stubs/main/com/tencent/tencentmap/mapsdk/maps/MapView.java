/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), written for this project;
 * only the members the app calls. A plain renderer: it keeps the camera, markers and polylines it
 * is given and draws them on a blank background (no map tiles). Not the original SDK.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

/**
 * A view showing one {@link TencentMap}: polylines and markers projected (Web Mercator) around the
 * camera on a plain background. Draws nothing before the privacy agreement
 * (TencentMapInitializer.setAgreePrivacy).
 */
public class MapView extends FrameLayout {

    private static final double TILE = 256d;

    private final TencentMap map = new TencentMap(this);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    private static double mercX(double lng) {
        return (lng + 180d) / 360d;
    }

    private static double mercY(double lat) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double rad = Math.toRadians(clamped);
        return (1d - Math.log(Math.tan(rad) + 1d / Math.cos(rad)) / Math.PI) / 2d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || destroyed || !TencentMapInitializer.getAgreePrivacy()) {
            return;
        }
        // Camera: centre in normalised Mercator units and the pixels per unit.
        double cx;
        double cy;
        double scale;
        LatLngBounds bounds = map.getCameraBounds();
        if (bounds != null) {
            double x0 = mercX(bounds.southwest.longitude);
            double x1 = mercX(bounds.northeast.longitude);
            double y0 = mercY(bounds.northeast.latitude);
            double y1 = mercY(bounds.southwest.latitude);
            cx = (x0 + x1) / 2d;
            cy = (y0 + y1) / 2d;
            double availW = Math.max(1, w - 2 * map.getCameraPadding());
            double availH = Math.max(1, h - 2 * map.getCameraPadding());
            double dx = Math.abs(x1 - x0);
            double dy = Math.abs(y1 - y0);
            double sx = dx > 0 ? availW / dx : Double.POSITIVE_INFINITY;
            double sy = dy > 0 ? availH / dy : Double.POSITIVE_INFINITY;
            scale = Math.min(sx, sy);
            if (Double.isInfinite(scale)) {
                scale = TILE * Math.pow(2, 17);
            }
        } else {
            LatLng c = map.getCameraCenter();
            cx = mercX(c.longitude);
            cy = mercY(c.latitude);
            scale = TILE * Math.pow(2, map.getCameraZoom());
        }
        for (Polyline polyline : map.getPolylines()) {
            List<LatLng> points = polyline.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                LatLng p = points.get(i);
                float x = (float) (w / 2d + (mercX(p.longitude) - cx) * scale);
                float y = (float) (h / 2d + (mercY(p.latitude) - cy) * scale);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(polyline.getColor());
            linePaint.setStrokeWidth(polyline.getWidth());
            linePaint.setPathEffect(polyline.getLineType() == PolylineOptions.LINE_TYPE_DOTTEDLINE
                    ? new DashPathEffect(new float[]{polyline.getWidth() * 2, polyline.getWidth() * 2}, 0) : null);
            canvas.drawPath(path, linePaint);
        }
        for (Marker marker : map.getMarkers()) {
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            float x = (float) (w / 2d + (mercX(p.longitude) - cx) * scale);
            float y = (float) (h / 2d + (mercY(p.latitude) - cy) * scale);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() * marker.getAnchorU(), y - icon.getHeight() * marker.getAnchorV(), null);
            } else {
                Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
                dot.setColor(Color.RED);
                canvas.drawCircle(x, y, 12f, dot);
            }
        }
    }
}
