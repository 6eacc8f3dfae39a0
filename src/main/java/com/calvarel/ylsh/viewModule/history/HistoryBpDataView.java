/*
 * Keeps the blood pressure points given to setBpData in the same order as the base class's labels,
 * so bean i belongs to slot i. It draws one rounded bar per slot that has readings, scaled to the
 * range of all readings. The touched slot's pair of values becomes the tip text. setBpData goes
 * through setLabels, which clears the selection and asks for a redraw.
 */
package com.calvarel.ylsh.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood pressure history: for each day or month a bar from the lowest diastolic to the highest
 * systolic value, with both ends marked.
 */
public class HistoryBpDataView extends BaseHistoryChartView {

    /**
     * Runs parallel to labels, index for index; drawChart and getValueText both look up beans by
     * slot index.
     */
    private final List<HistoryBpDataBean> bpList = new ArrayList<>();

    public HistoryBpDataView(Context context) {
        this(context, null);
    }

    public HistoryBpDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryBpDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param list points from the blood pressure service, oldest first; 0/0 means no readings
     */
    public void setBpData(List<HistoryBpDataBean> list) {
        bpList.clear();
        List<String> newLabels = new ArrayList<>();
        if (list != null) {
            for (HistoryBpDataBean bean : list) {
                bpList.add(bean);
                newLabels.add(bean.getDate());
            }
        }
        // Called after bpList is filled, because the redraw it requests reads bpList.
        setLabels(newLabels);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // max starts at 0 and min at the largest int; beans with no systolic value are skipped so
        // empty days never pull the scale.
        int max = 0;
        int min = Integer.MAX_VALUE;
        for (HistoryBpDataBean bean : bpList) {
            if (bean.getHigh() <= 0) {
                continue;
            }
            max = Math.max(max, bean.getHigh());
            // A missing diastolic value (0) falls back to the systolic one. For example, 130/85
            // and 140/0 give max 140 and min 85, so the scale runs from 65 to 160.
            min = Math.min(min, bean.getLow() > 0 ? bean.getLow() : bean.getHigh());
        }
        // No bean has readings, so only the base line drawn by onDraw remains.
        if (max <= 0) {
            return;
        }
        // Keeps 20 mmHg of room under the lowest and over the highest value.
        float bottom = Math.max(0, min - 20);
        float top = max + 20;
        // Half a slot wide, capped at 8 dp so sparse weeks keep thin bars.
        float barWidth = Math.min(slotWidth() * 0.5f, 8 * density);
        RectF bar = new RectF();
        for (int i = 0; i < bpList.size(); i++) {
            HistoryBpDataBean bean = bpList.get(i);
            if (bean.getHigh() <= 0) {
                continue;
            }
            float x = slotCenterX(i);
            float highY = valueY(bean.getHigh(), bottom, top);
            // With no diastolic value lowY equals highY, and the bar shrinks to a round dot at the
            // systolic value.
            float lowY = valueY(bean.getLow() > 0 ? bean.getLow() : bean.getHigh(), bottom, top);
            // Each end reaches half a bar width past its value, so the rounded caps are centred on
            // the readings.
            bar.set(x - barWidth / 2, highY - barWidth / 2, x + barWidth / 2, lowY + barWidth / 2);
            chartPaint.setColor(i == selectIndex ? color("#2F7FE0") : color("#6AA8F0"));
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, chartPaint);
        }
    }

    @Override
    protected String getValueText(int index) {
        // index comes from the base class, within 0..count-1, which matches bpList's size.
        HistoryBpDataBean bean = bpList.get(index);
        if (bean.getHigh() <= 0) {
            return "--";
        }
        return bean.getHigh() + "/" + bean.getLow() + " mmHg";
    }
}
