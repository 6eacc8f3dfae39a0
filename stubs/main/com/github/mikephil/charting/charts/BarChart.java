/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.1 API shape), written for this
 * project; only the members the app calls plus the internals they need. A plain renderer: it keeps
 * the data it is given and draws axes, grid, lines and bars on a Canvas. Not the original library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;

/** Draws each visible data set as bars of the data's bar width, from the y axis minimum (or 0) up. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected float getXSpace() {
        return mData == null ? 0f : mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mDataPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            if (set == null || !set.isVisible()) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            float base = Math.max(0f, getAxis(set.getAxisDependency()).mAxisMinimum);
            mDataPaint.setColor(set.getColor());
            int n = visibleCount(set);
            for (int i = 0; i < n; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = t.xValueToPixel(e.getX() - half);
                float right = t.xValueToPixel(e.getX() + half);
                float top = t.yValueToPixel(e.getY() * mPhaseY);
                float bottom = t.yValueToPixel(base);
                canvas.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), mDataPaint);
            }
        }
    }
}
