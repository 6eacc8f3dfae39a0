package com.calvarel.ylsh.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the Data tab for steps (type 1) and sleep (type 2, values in hours): one bar per
 * day of the week or month, or per month of the year.
 */
public class HistoryDataView extends BaseHistoryChartView {

    private final List<Float> values = new ArrayList<>();
    private int type = 1;

    public HistoryDataView(Context context) {
        this(context, null);
    }

    public HistoryDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param list points from the step or sleep service, oldest first
     * @param type 1 steps, 2 sleep
     */
    public void setData(List<HistoryDataBean> list, int type) {
        this.type = type;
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
        for (Float value : values) {
            max = Math.max(max, value);
        }
        if (max <= 0) {
            return;
        }
        float barWidth = Math.min(slotWidth() * 0.6f, 12 * density);
        RectF bar = new RectF();
        for (int i = 0; i < values.size(); i++) {
            float value = values.get(i);
            if (value <= 0) {
                continue;
            }
            float x = slotCenterX(i);
            bar.set(x - barWidth / 2, valueY(value, 0, max), x + barWidth / 2, chartRect.bottom);
            chartPaint.setColor(i == selectIndex ? color("#FF8A3D") : (type == 2 ? color("#8F83CF") : color("#F38340")));
            canvas.drawRoundRect(bar, barWidth / 4, barWidth / 4, chartPaint);
        }
    }

    @Override
    protected String getValueText(int index) {
        float value = values.get(index);
        if (type == 2) {
            return String.format("%.1fh", value);
        }
        return String.valueOf((int) value);
    }
}
