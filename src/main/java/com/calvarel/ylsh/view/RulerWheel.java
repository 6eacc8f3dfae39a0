/*
 * Maps a horizontal scroll position in pixels to a list index, one index per tickSpace pixels.
 * Drags change the position directly. On release, an OverScroller fling carries the position on,
 * computeScroll feeds each frame back through moveTo, and snap finally aligns the position to the
 * chosen index. moveTo is the one place that derives currentIndex and reports changes, while
 * startScrolling and snap pair the start and finish callbacks through the scrolling flag. setData
 * and setValue both set maxIndex, so a setData call after setValue replaces the limit with the
 * list size minus one.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal ruler to pick one entry of a list (e.g. heights "50".."240") by dragging or
 * flinging it under the centre mark. Every tenth entry gets a long mark and its label.
 * <p>
 * The listener hears when scrolling starts and ends and every change of the entry under the mark,
 * with the old and new entries.
 */
public class RulerWheel extends View {
    private static final int TICK_SPACE_DP = 10;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;

    private List<String> data = new ArrayList<>();
    /**
     * Last index that can be reached; it bounds drawing, dragging and flinging, and after setValue
     * it may differ from the list size minus one.
     */
    private int maxIndex;
    private int currentIndex;
    /**
     * Scroll position in pixels; entry i is under the mark at i * tickSpace.
     */
    private float position;
    private float lastX;
    /**
     * True from the touch that starts a scroll until snap; it keeps the start and finish callbacks
     * to one each per scroll.
     */
    private boolean scrolling;
    private final float tickSpace;

    private OnWheelScrollListener scrollingListener;

    public RulerWheel(Context context) {
        this(context, null);
    }

    public RulerWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        tickSpace = dp(TICK_SPACE_DP);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(dp(1));
        markPaint.setColor(Color.parseColor("#23CDC3"));
        markPaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // An empty list gives 0, so only index 0 can be picked; currentIndex and position are left
        // as they were.
        maxIndex = Math.max(this.data.size() - 1, 0);
        invalidate();
    }

    /**
     * Puts entry index under the mark; maxValue is the last index that can be picked.
     */
    public void setValue(int index, int maxValue) {
        maxIndex = Math.max(maxValue, 0);
        currentIndex = clamp(index);
        position = currentIndex * tickSpace;
        // Stops a running fling so computeScroll cannot move the wheel away from the new value; no
        // listener is called here.
        scroller.forceFinished(true);
        invalidate();
    }

    public void setScrollingListener(OnWheelScrollListener listener) {
        this.scrollingListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float bottom = getHeight();
        float shortTick = getHeight() / 4f;
        float longTick = getHeight() / 2f;
        // Only ticks within half a width of the mark are drawn, plus one on each side; e.g.
        // position 500, centerX 200 and tickSpace 30 give indices 9 to 24.
        int first = Math.max(0, (int) ((position - centerX) / tickSpace) - 1);
        int last = Math.min(maxIndex, (int) ((position + centerX) / tickSpace) + 1);
        for (int i = first; i <= last; i++) {
            float x = centerX + i * tickSpace - position;
            boolean isLong = isLabelled(i);
            canvas.drawLine(x, bottom, x, bottom - (isLong ? longTick : shortTick), tickPaint);
            // Indices past the end of the list, possible after setValue, still get marks but no
            // label.
            if (isLong && i < data.size()) {
                canvas.drawText(data.get(i), x, bottom - longTick - dp(4), textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, bottom, markPaint);
    }

    /**
     * Numeric entries are labelled by their value, so for "50".."240" the entries 50, 60, 70 and
     * so on get long marks; other entries fall back to their index.
     */
    private boolean isLabelled(int index) {
        if (index < data.size()) {
            try {
                return Integer.parseInt(data.get(index)) % 10 == 0;
            } catch (NumberFormatException ignored) {
                // not a number: label every tenth entry
            }
        }
        return index % 10 == 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            // One tracker per gesture, obtained on the first event and recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                startScrolling();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive dx, which raises the position and brings
                // higher indices under the mark.
                float dx = lastX - event.getX();
                lastX = event.getX();
                moveTo(position + dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Pixels per second, negated for the same reason as dx so the fling continues the
                // way the finger moved.
                int velocity = (int) -velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling((int) position, 0, velocity, 0, 0, (int) (maxIndex * tickSpace), 0, 0);
                postInvalidateOnAnimation();
                // A fling with no speed is finished at once, and computeScroll then does nothing,
                // so the snap has to happen here.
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
        position = Math.max(0, Math.min(newPosition, maxIndex * tickSpace));
        // Nearest index to the position, e.g. 44px with 30px ticks rounds 1.47 to 1.
        int index = clamp(Math.round(position / tickSpace));
        if (index != currentIndex) {
            int oldIndex = currentIndex;
            currentIndex = index;
            if (scrollingListener != null) {
                scrollingListener.onChanged(this, valueAt(oldIndex), valueAt(index));
            }
        }
        invalidate();
    }

    private void snap() {
        // Puts the chosen index exactly under the mark once dragging or flinging has stopped.
        position = currentIndex * tickSpace;
        invalidate();
        if (scrolling) {
            scrolling = false;
            if (scrollingListener != null) {
                scrollingListener.onScrollingFinished(this);
            }
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            if (scrollingListener != null) {
                scrollingListener.onScrollingStarted(this);
            }
        }
    }

    private Object valueAt(int index) {
        // Entries missing from the list are reported as their index in text form.
        return index >= 0 && index < data.size() ? data.get(index) : String.valueOf(index);
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, maxIndex));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(RulerWheel wheel);

        void onChanged(RulerWheel wheel, Object oldValue, Object newValue);

        void onScrollingFinished(RulerWheel wheel);
    }
}
