package com.calvarel.ylsh.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Temperature history: the average temperature of each day or month as points joined by a line.
 * Points without data ("0") are skipped and the line goes straight to the next measured point.
 */
public class HistoryTempDataView extends BaseHistoryChartView {

    private final List<Float> values = new ArrayList<>();

    public HistoryTempDataView(Context context) {
        this(context, null);
    }

    public HistoryTempDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryTempDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param list average temperatures (°C) from the temperature service, oldest first
     */
    public void setTempData(List<HistoryDataBean> list) {
        values.clear();
        List<String> newLabels = new ArrayList<>();
        if (list != null) {
            for (HistoryDataBean bean : list) {
                values.add(bean.getFloatValue());
                newLabels.add(bean.getDate());
            }
        }
        setLabels(newLabels);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float max = 0;
        float min = Float.MAX_VALUE;
        for (Float value : values) {
            if (value > 0) {
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
        }
        if (max <= 0) {
            return;
        }
        // One degree of room on both sides keeps a flat series in the middle of the chart.
        float bottom = min - 1;
        float top = max + 1;
        chartPaint.setStyle(Paint.Style.STROKE);
        chartPaint.setStrokeWidth(2 * density);
        chartPaint.setColor(color("#F5A623"));
        float lastX = -1;
        float lastY = -1;
        for (int i = 0; i < values.size(); i++) {
            float value = values.get(i);
            if (value <= 0) {
                continue;
            }
            float x = slotCenterX(i);
            float y = valueY(value, bottom, top);
            if (lastX >= 0) {
                canvas.drawLine(lastX, lastY, x, y, chartPaint);
            }
            lastX = x;
            lastY = y;
        }
        chartPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.size(); i++) {
            float value = values.get(i);
            if (value <= 0) {
                continue;
            }
            chartPaint.setColor(i == selectIndex ? color("#E08600") : color("#F5A623"));
            canvas.drawCircle(slotCenterX(i), valueY(value, bottom, top), 3 * density, chartPaint);
        }
    }

    @Override
    protected String getValueText(int index) {
        float value = values.get(index);
        if (value <= 0) {
            return "--";
        }
        return String.format("%.1f℃", value);
    }
}
