/*
 * Frame layout that watches the touches passing through it. It reports press and release
 * positions, both local and on-screen, to an optional listener, and never consumes or alters the
 * event.
 */
package com.yd.saas.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AdWrapperFrameLayout extends FrameLayout {

    /**
     * Null means no reporting. The field is public, so it can be set directly as well as through
     * the setter.
     */
    public OnAdTouchListener touchListener;

    public AdWrapperFrameLayout(Context context) {
        super(context);
    }

    public interface OnAdTouchListener {
        void onTouchDown(float viewX, float viewY, float rawX, float rawY);
        void onTouchUp(float viewX, float viewY, float rawX, float rawY);
    }

    public void setOnAdTouchListener(OnAdTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN and ACTION_UP are reported, so a move or a cancelled gesture produces
        // no call and a down can arrive with no matching up. View coordinates are relative to this
        // layout, raw ones to the screen.
        try {
            float viewX = ev.getX();
            float viewY = ev.getY();
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            final int action = ev.getActionMasked();

            if (action == MotionEvent.ACTION_DOWN) {
                Log.d("AdWrapperFrameLayout", "touch down view=(" + viewX + "," + viewY + ") screen=(" + rawX + "," + rawY + ")");
                if (touchListener != null) {
                    touchListener.onTouchDown(viewX, viewY, rawX, rawY);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                Log.d("AdWrapperFrameLayout", "touch up view=(" + viewX + "," + viewY + ") screen=(" + rawX + "," + rawY + ")");
                if (touchListener != null) {
                    touchListener.onTouchUp(viewX, viewY, rawX, rawY);
                }
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "AdWrapperFrameLayout", "dispatchTouchEvent error", e.getMessage());
            Log.e("AdWrapperFrameLayout", "dispatchTouchEvent error", e);
        }
        // Runs even when the listener throws, so children still receive every event and decide the
        // return value.
        return super.dispatchTouchEvent(ev);
    }

}
