package com.calvarel.ylsh.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the Data tab's history charts: one slot per point from left (oldest) to right
 * (today), the x labels under the slots and, when touch is enabled, the value of the touched slot
 * drawn above it.
 */
abstract class BaseHistoryChartView extends View {

    protected final float density;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint chartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * x labels, one per point, as the services hand them in.
     */
    protected final List<String> labels = new ArrayList<>();
    private boolean canTouch = false;
    /**
     * Slot whose value is shown, -1 for none.
     */
    protected int selectIndex = -1;

    /**
     * The drawing area of the current frame, set before drawChart runs.
     */
    protected final RectF chartRect = new RectF();

    BaseHistoryChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        labelPaint.setColor(0xFF999999);
        labelPaint.setTextSize(10 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setColor(0xFF666666);
        tipPaint.setTextSize(11 * density);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        chartPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
        if (!canTouch) {
            selectIndex = -1;
            invalidate();
        }
    }

    /**
     * Called by the subclasses after they took new data; clears the selection and redraws.
     */
    protected void setLabels(List<String> newLabels) {
        labels.clear();
        labels.addAll(newLabels);
        selectIndex = -1;
        invalidate();
    }

    protected int getCount() {
        return labels.size();
    }

    protected float slotWidth() {
        return getCount() == 0 ? 0 : chartRect.width() / getCount();
    }

    protected float slotCenterX(int index) {
        return chartRect.left + slotWidth() * (index + 0.5f);
    }

    /**
     * y of a value between min and max inside the chart area; values outside are clamped.
     */
    protected float valueY(float value, float min, float max) {
        if (max <= min) {
            return chartRect.bottom;
        }
        float ratio = (value - min) / (max - min);
        if (ratio < 0) {
            ratio = 0;
        } else if (ratio > 1) {
            ratio = 1;
        }
        return chartRect.bottom - chartRect.height() * ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tipSpace = tipPaint.getTextSize() * 1.6f;
        float labelSpace = labelPaint.getTextSize() * 1.8f;
        float side = 8 * density;
        chartRect.set(getPaddingLeft() + side, getPaddingTop() + tipSpace,
                getWidth() - getPaddingRight() - side, getHeight() - getPaddingBottom() - labelSpace);
        canvas.drawLine(chartRect.left, chartRect.bottom, chartRect.right, chartRect.bottom, linePaint);
        int count = getCount();
        if (count == 0 || chartRect.width() <= 0 || chartRect.height() <= 0) {
            return;
        }
        drawChart(canvas);
        // At most about seven labels fit; longer series label every step-th slot counted back from
        // today, so the last slot always has its label.
        int step = (count + 6) / 7;
        float labelY = chartRect.bottom + labelPaint.getTextSize() * 1.4f;
        for (int i = count - 1; i >= 0; i -= step) {
            canvas.drawText(shortLabel(labels.get(i), count), slotCenterX(i), labelY, labelPaint);
        }
        if (selectIndex >= 0 && selectIndex < count) {
            String tip = getValueText(selectIndex);
            if (tip != null) {
                float x = slotCenterX(selectIndex);
                float half = tipPaint.measureText(tip) / 2;
                x = Math.max(chartRect.left + half, Math.min(chartRect.right - half, x));
                canvas.drawText(tip, x, getPaddingTop() + tipPaint.getTextSize(), tipPaint);
            }
        }
    }

    /**
     * Year charts (12 points) get month labels "yyyy-MM..." shortened to the month number; day
     * labels stay as they are.
     */
    private String shortLabel(String label, int count) {
        if (label == null) {
            return "";
        }
        if (count == 12 && label.length() >= 7 && label.charAt(4) == '-') {
            return label.substring(5, 7);
        }
        return label;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch || getCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = slotWidth();
                if (width > 0) {
                    int index = (int) ((event.getX() - chartRect.left) / width);
                    selectIndex = Math.max(0, Math.min(getCount() - 1, index));
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Draws the points inside {@link #chartRect}.
     */
    protected abstract void drawChart(Canvas canvas);

    /**
     * Text shown above the touched slot, null for none.
     */
    protected abstract String getValueText(int index);

    protected static int color(String hex) {
        return Color.parseColor(hex);
    }
}
