/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.1 API shape), written for this
 * project; only the members the app calls plus the internals they need. A plain renderer: it keeps
 * the data it is given and draws axes, grid, lines and bars on a Canvas. Not the original library.
 */
package com.github.mikephil.charting.highlight;

/** A selected entry: its x and y and the index of its data set. */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;
    private float drawX;
    private float drawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public void setDraw(float x, float y) {
        this.drawX = x;
        this.drawY = y;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }

    public boolean equalTo(Highlight h) {
        return h != null && h.x == x && h.dataSetIndex == dataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex;
    }
}
