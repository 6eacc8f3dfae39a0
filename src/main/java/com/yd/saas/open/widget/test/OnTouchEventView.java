/*
 * A TrackedTouchView that first passes each touch to the inherited handleTouch, with getFrom() ==
 * 3, the value 3 and itself. It consumes the event when that returns true and otherwise falls back
 * to the default view handling.
 */
package com.yd.saas.open.widget.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yd.saas.sa.stc.touch.TrackedTouchView;

public class OnTouchEventView extends TrackedTouchView {
    public OnTouchEventView(Context context) {
        this(context, null);
    }

    public OnTouchEventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnTouchEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handleTouch(getFrom() == 3, 3, event, this)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
