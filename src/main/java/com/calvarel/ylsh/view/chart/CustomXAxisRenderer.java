package com.calvarel.ylsh.view.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X-axis renderer whose labels stay inside the chart: a label at either end (e.g. the first and
 * last time of a workout) is moved in until it fits instead of being cut off. A label with line
 * breaks is drawn as several lines, one under the other.
 */
public class CustomXAxisRenderer extends XAxisRenderer {

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel == null) {
            return;
        }
        String[] lines = formattedLabel.split("\n");
        float lineHeight = Utils.getLineHeight(mAxisLabelPaint);
        for (int i = 0; i < lines.length; i++) {
            float lineX = angleDegrees == 0f ? keepInside(lines[i], x, anchor) : x;
            super.drawLabel(c, lines[i], lineX, y + i * lineHeight, anchor, angleDegrees);
        }
    }

    private float keepInside(String text, float x, MPPointF anchor) {
        float width = Utils.calcTextWidth(mAxisLabelPaint, text);
        float ax = anchor == null ? 0f : anchor.x;
        float left = x - width * ax;
        float right = left + width;
        if (left < mViewPortHandler.contentLeft()) {
            return x + (mViewPortHandler.contentLeft() - left);
        }
        if (right > mViewPortHandler.contentRight()) {
            return x - (right - mViewPortHandler.contentRight());
        }
        return x;
    }
}
