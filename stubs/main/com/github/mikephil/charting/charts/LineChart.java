/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.1 API shape), written for this
 * project; only the members the app calls plus the internals they need. A plain renderer: it keeps
 * the data it is given and draws axes, grid, lines and bars on a Canvas. Not the original library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/** Draws each visible data set as a line, with optional circles and fill. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            int n = visibleCount(set);
            if (n == 0) {
                continue;
            }
            // Entries are always joined by straight segments; the library's cubic and stepped line
            // modes are not drawn by this stub.
            Path line = new Path();
            float firstX = 0f;
            float lastX = 0f;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = t.xValueToPixel(e.getX());
                float y = t.yValueToPixel(e.getY() * mPhaseY);
                if (i == 0) {
                    line.moveTo(x, y);
                    firstX = x;
                } else {
                    line.lineTo(x, y);
                }
                lastX = x;
            }
            if (set.isDrawFilledEnabled() && n > 1) {
                Path fill = new Path(line);
                // The fill always reaches the bottom of the content area, whereas the library
                // fills down to the line given by the data set's fill formatter, which is usually
                // y = 0 or the axis minimum.
                float bottom = mViewPortHandler.contentBottom();
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                            (int) mViewPortHandler.contentRight(), (int) bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mDataPaint.setStyle(Paint.Style.FILL);
                    mDataPaint.setColor(set.getColor());
                    mDataPaint.setAlpha(85);
                    canvas.drawPath(fill, mDataPaint);
                }
            }
            mDataPaint.setStyle(Paint.Style.STROKE);
            mDataPaint.setColor(set.getColor());
            mDataPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(line, mDataPaint);
            if (set.isDrawCirclesEnabled()) {
                float radius = Utils.convertDpToPixel(set.getCircleRadius());
                for (int i = 0; i < n; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = t.xValueToPixel(e.getX());
                    float y = t.yValueToPixel(e.getY() * mPhaseY);
                    mDataPaint.setStyle(Paint.Style.FILL);
                    mDataPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, mDataPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mDataPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, radius / 2f, mDataPaint);
                    }
                }
            }
        }
    }

    @Override
    protected void drawHighlightLines(Canvas canvas, IDataSet<? extends Entry> set, float x, float y) {
        if (!(set instanceof ILineDataSet)) {
            super.drawHighlightLines(canvas, set, x, y);
            return;
        }
        ILineDataSet lineSet = (ILineDataSet) set;
        mHighlightPaint.setColor(lineSet.getHighLightColor());
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(lineSet.getHighlightLineWidth()));
        if (lineSet.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (lineSet.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }
}
