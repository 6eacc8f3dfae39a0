package com.calvarel.ylsh.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the average heart rate per day of the week or month, or per month of the year.
 */
public class HistoryHrBarView extends BaseHistoryChartView {

    private final List<Float> values = new ArrayList<>();

    public HistoryHrBarView(Context context) {
        this(context, null);
    }

    public HistoryHrBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryHrBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param list average heart rates from the heart rate service, oldest first; "0" means no data
     */
    public void setData(List<HistoryDataBean> list) {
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
        // Scale to the next multiple of 20 above the highest average so the bars keep some room.
        float top = ((int) (max / 20) + 1) * 20;
        float barWidth = Math.min(slotWidth() * 0.6f, 12 * density);
        RectF bar = new RectF();
        for (int i = 0; i < values.size(); i++) {
            float value = values.get(i);
            if (value <= 0) {
                continue;
            }
            float x = slotCenterX(i);
            bar.set(x - barWidth / 2, valueY(value, 0, top), x + barWidth / 2, chartRect.bottom);
            chartPaint.setColor(i == selectIndex ? color("#FF5A5A") : color("#F07C7C"));
            canvas.drawRoundRect(bar, barWidth / 4, barWidth / 4, chartPaint);
        }
    }

    @Override
    protected String getValueText(int index) {
        return (int) values.get(index).floatValue() + " BPM";
    }
}
