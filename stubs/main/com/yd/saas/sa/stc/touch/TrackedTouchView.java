/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.touch.TrackedTouchView, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that records where a touch went down and up (for click reports). {@link #getFrom()} tells
 * which kind of view it is; {@link #handleTouch} records the event and consumes it only when
 * {@code consume} is true.
 */
public class TrackedTouchView extends FrameLayout {

    private float downX;
    private float downY;
    private float upX;
    private float upY;

    public TrackedTouchView(Context context) {
        super(context);
    }

    public TrackedTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackedTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The kind of view (0 unknown). */
    public int getFrom() {
        return 0;
    }

    public boolean handleTouch(boolean consume, int from, MotionEvent event, View view) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
        }
        return consume;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public float getUpX() {
        return upX;
    }

    public float getUpY() {
        return upY;
    }
}
