/*
 * Reports a slide gesture. The down point is kept, and on the up event the straight-line distance
 * to the up point is compared with CommonUtil.dip2px of distance; a long enough slide reaches the
 * callback.
 */
package com.yd.saas.sa.stc.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.yd.saas.sa.stc.reward.SlideCallback;
import com.yd.saas.sa.stc.util.CommonUtil;

public class SlideTouchListener implements View.OnTouchListener {

    private final int distance;
    private final SlideCallback callback;
    private float startX;
    private float startY;

    public SlideTouchListener(int distance, SlideCallback callback) {
        this.distance = distance;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down stores the start point. Move events are ignored, so only the end point counts, not
        // the path taken.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - startX, event.getY() - startY) >= CommonUtil.dip2px(v.getContext(), distance)) {
            // Example: down at (0, 0) and up at (30, 40) are 50 px apart, which fires if 50 meets
            // the converted threshold.
            callback.onSlide(startX, startY, event.getX(), event.getY());
        }
        // Returning true consumes every event; consuming the down is what lets the up reach this
        // listener, and the view's own click handling does not run.
        return true;
    }
}
