/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.1 API shape), written for this
 * project; only the members the app calls plus the internals they need. A plain renderer: it keeps
 * the data it is given and draws axes, grid, lines and bars on a Canvas. Not the original library.
 */
package com.github.mikephil.charting.utils;

/** Maps values of one y axis (and the x axis) to pixels in the content rectangle. */
public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown in the content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xMin = xChartMin;
        this.xRange = deltaX == 0f ? 1f : deltaX;
        this.yMin = yChartMin;
        this.yRange = deltaY == 0f ? 1f : deltaY;
    }

    public float xValueToPixel(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / xRange * mViewPortHandler.contentWidth();
    }

    public float yValueToPixel(float y) {
        return mViewPortHandler.contentBottom() - (y - yMin) / yRange * mViewPortHandler.contentHeight();
    }

    public float xPixelToValue(float px) {
        float w = mViewPortHandler.contentWidth();
        return w == 0f ? xMin : xMin + (px - mViewPortHandler.contentLeft()) / w * xRange;
    }

    /** Converts x,y value pairs in place to pixels. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xValueToPixel(pts[i]);
            pts[i + 1] = yValueToPixel(pts[i + 1]);
        }
    }
}
