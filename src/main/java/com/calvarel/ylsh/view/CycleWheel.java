/*
 * Draws a horizontally scrolling number wheel and turns touches into a chosen integer. The pixel
 * field position drives everything: moveTo clamps it and derives currValue by rounding, onDraw
 * places each number relative to it, and snap pulls it back to the exact slot of currValue. Drags
 * move it directly, and a release starts an OverScroller fling that computeScroll steps through
 * frame by frame. setValue resets position from outside and stops any fling.
 */
package com.calvarel.ylsh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.calvarel.ylsh.R;

/**
 * A horizontal number wheel (the weight picker): the whole numbers from min to max roll past the
 * centre, where the current value is drawn large with its unit, kg or lb.
 */
public class CycleWheel extends View {
    /**
     * Spacing between neighbouring numbers, converted to pixels once in the constructor.
     */
    private static final int ITEM_WIDTH_DP = 48;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private final float itemWidth;

    private int minValue = 0;
    private int maxValue = 100;
    private int currValue = 0;
    private boolean isMetric = true;
    /**
     * Scroll position in pixels; value min + i is in the centre at i * itemWidth.
     */
    private float position;
    private float lastX;

    public CycleWheel(Context context) {
        this(context, null);
    }

    public CycleWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        itemWidth = dp(ITEM_WIDTH_DP);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(16));
        currPaint.setColor(Color.parseColor("#23CDC3"));
        currPaint.setTextAlign(Paint.Align.CENTER);
        currPaint.setTextSize(sp(28));
        currPaint.setFakeBoldText(true);
        unitPaint.setColor(Color.parseColor("#23CDC3"));
        unitPaint.setTextSize(sp(12));
    }

    /**
     * Metric shows kg, otherwise lb.
     */
    public void setMetric(boolean metric) {
        isMetric = metric;
        invalidate();
    }

    /**
     * The range of the wheel and the value in the centre (brought into the range).
     */
    public void setValue(int min, int max, int value) {
        minValue = min;
        // A max below min collapses the range to the single value min.
        maxValue = Math.max(min, max);
        currValue = Math.max(minValue, Math.min(value, maxValue));
        // For example, min 30, value 70 and an itemWidth of 144 px give position 40 * 144 = 5760.
        position = (currValue - minValue) * itemWidth;
        // Stops a running fling so that it cannot overwrite the new position.
        scroller.forceFinished(true);
        invalidate();
    }

    public int getCurrValue() {
        return currValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // Centres the large text vertically: ascent is negative, so subtracting half of ascent
        // plus descent moves the baseline below the middle.
        float baseY = getHeight() / 2f - (currPaint.descent() + currPaint.ascent()) / 2;
        // Only values that can be on screen, plus one on each side, are drawn; position 5760,
        // centerX 540 and itemWidth 144 give first 30 + 36 - 1 = 65 and last 30 + 43 + 1 = 74.
        int first = Math.max(minValue, minValue + (int) ((position - centerX) / itemWidth) - 1);
        int last = Math.min(maxValue, minValue + (int) ((position + centerX) / itemWidth) + 1);
        for (int v = first; v <= last; v++) {
            float x = centerX + (v - minValue) * itemWidth - position;
            if (v == currValue) {
                canvas.drawText(String.valueOf(v), x, baseY, currPaint);
                // The unit string is looked up on every frame and drawn starting 2 dp to the right
                // of the number's right edge.
                String unit = getContext().getString(isMetric ? R.string.kg_text : R.string.unit_lb);
                canvas.drawText(unit, x + currPaint.measureText(String.valueOf(v)) / 2 + dp(2), baseY, unitPaint);
            } else {
                canvas.drawText(String.valueOf(v), x, baseY, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - event.getX();
                lastX = event.getX();
                moveTo(position + dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated because dragging left gives a negative x velocity, which must increase
                // position.
                int velocity = (int) -velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The fling bounds run from 0 to the last slot, so a fling stays inside the range.
                scroller.fling((int) position, 0, velocity, 0, 0, (int) ((maxValue - minValue) * itemWidth), 0, 0);
                postInvalidateOnAnimation();
                // A fling with too little velocity finishes at once, and computeScroll then gets
                // nothing to step, so the snap is done here.
                if (scroller.isFinished()) {
                    snap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX());
            if (scroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void moveTo(float newPosition) {
        position = Math.max(0, Math.min(newPosition, (maxValue - minValue) * itemWidth));
        // Rounding picks the nearest slot; for example, position 5830 with itemWidth 144 is 40.49,
        // which gives min + 40.
        currValue = Math.max(minValue, Math.min(minValue + Math.round(position / itemWidth), maxValue));
        invalidate();
    }

    private void snap() {
        position = (currValue - minValue) * itemWidth;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
