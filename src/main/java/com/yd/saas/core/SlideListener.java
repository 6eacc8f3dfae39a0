/*
 * Reports how much of a view is on screen each time its view tree scrolls. A ScrollListener
 * registered on the view's ViewTreeObserver calls computeVisibleRatio and passes the percentage to
 * the callback. The Builder creates the tracker and sets its view and callback, then build
 * attaches the listener. The view must be set before build, or nothing is registered.
 * unregisterListener removes that same listener instance from the current view's tree observer.
 */
package com.yd.saas.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *   可视化追踪器（滑动）
 */
public class SlideListener {

    public VisibilityCallback callback;

    /**
     * 指定View
     */
    public View view;
    public ScrollListener scrollListener;

    public interface VisibilityCallback {
        /**
         * @param visibleRatio 可见率（百分比）
         */
        void onVisibilityChanged(float visibleRatio);
    }

    public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        @Override
        public void onScrollChanged() {
            try {
                float ratio = computeVisibleRatio(view);
                // -1 marks a failed computation and is dropped here, so the callback never
                // receives it.
                if (ratio == -1) {
                    return;
                }
                if (callback != null) callback.onVisibilityChanged(ratio);
            }catch (Exception e){
                SurfLog.logErrorDetail("sensor", "SlideListener", "onScrollChanged error",e.getMessage());
            }
        }
    }

    /**
     * 计算可见率
     * */
    public float computeVisibleRatio(View view) {
        // Returns 0 when the view is hidden, has no size, or lies outside the visible window
        // frame, and -1 on an exception. Otherwise it returns the visible area as a percentage of
        // the full size; for example, a 200x100 view with a 200x50 visible part gives 10000 /
        // 20000 * 100 = 50.
        try {
            if (view == null || !view.isShown()) return 0;

            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            if (viewWidth <= 0 || viewHeight <= 0) return 0;

            Rect viewRect = new Rect();
            if (!view.getGlobalVisibleRect(viewRect)) return 0;

            Rect windowRect = new Rect();
            // The global rect is clipped to the window's visible display frame, which leaves out
            // areas such as the status bar or an open soft keyboard.
            view.getWindowVisibleDisplayFrame(windowRect);

            if (!viewRect.intersect(windowRect)) return 0;

            return (float) viewRect.width() * viewRect.height() / (viewWidth * viewHeight) * 100;
        }catch (Exception e){
            SurfLog.logErrorDetail("sensor", "SlideListener", "onScrollChanged error",e.getMessage());
        }
        return -1;
    }

    public SlideListener() {}

    /**
     * 启动
     * @param slideListener 追踪器
     * */
    public static void start(SlideListener slideListener) {
        slideListener.attach();
    }

    /**
     * Creates a new ScrollListener on each call, so attaching twice registers two listeners and
     * unregisterListener then removes only the latest.
     */
    public final void attach() {
        scrollListener = new ScrollListener();
        registerListener();
    }

    public void setCallback(VisibilityCallback callback) {
        this.callback = callback;
    }

    public void setView(View view) {
        this.view = view;
    }

    public final void registerListener(){
        try {
            if (view != null) {
                view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }
        }catch (Exception e){
            SurfLog.logErrorDetail("sensor", "SlideListener", "registerSlideListener error",e.getMessage());
        }
    }
    public void unregisterListener(){
        try {
            if (view != null) {
                view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        }catch (Exception e){
            SurfLog.logErrorDetail("sensor", "SlideListener", "registerSlideListener error",e.getMessage());
        }
    }

    public static SlideListener.Builder newBuilder() {
        return new SlideListener.Builder();
    }

    public static class Builder {
        public SlideListener tracker;

        /**
         * 指定View
         *
         * @param view 容器
         * */
        public Builder setView(View view) {
            if (tracker != null) {
                tracker.setView(view);
            }
            return this;
        }

        public Builder setCallback(VisibilityCallback callback) {
            if (tracker != null) {
                tracker.setCallback(callback);
            }
            return this;
        }

        public SlideListener build() {
            if (tracker != null) SlideListener.start(tracker);
            return tracker;
        }

        /**
         * tracker is always null at this point, so each Builder makes exactly one new
         * SlideListener for setView and setCallback to configure.
         */
        public Builder() {
            if (tracker == null) {
                tracker = new SlideListener();
            }
        }
    }
}
