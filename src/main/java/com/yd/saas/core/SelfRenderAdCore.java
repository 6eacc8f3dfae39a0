/*
 * Connects a self-rendered ad to a view group supplied by the app. The render entry point, exposed
 * through getFeature, keeps one container, moves the attach and focus listeners onto it, records
 * touches and clicks on the given views and posts a read of the container size. The first window
 * attach starts the show and resumes the player; focus changes resume or pause. Abnormal close
 * removes the listeners, releases the player, cancels the timer and drops the container. The
 * listener objects are created once, so the same references can be removed later.
 */
package com.yd.saas.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Self-rendered Ad Core
 */
public class SelfRenderAdCore extends AbstractExpressCore {

    /**
     * Set on the first attach; nothing here clears it, so later attaches, even to a new parent, do
     * not repeat startShow or notifyDidShow.
     */
    public AtomicBoolean attachHandled = new AtomicBoolean(false);

    public View.OnAttachStateChangeListener attachListener;
    public ViewTreeObserver.OnWindowFocusChangeListener focusListener;


    //==================================== 自渲染广告入口 ====================================

    public final AdViewRenderer adCallback = new AdViewRenderer() {
        @Override
        public void render(Context context, ViewGroup parent, List clickViews) {

            if (parent == null) return;

            try {
                // 填充占位视图
                getSession().setPlaceholderView(new PlaceholderView(parent));

                // 初始化监听器
                initListeners();

                // 如果已经连接到窗口，直接处理展示
                if (parent.isAttachedToWindow()) {
                    // A parent that is already attached will not call onViewAttachedToWindow for a
                    // listener added now, so the show is started directly here.
                    onViewAttached(parent);
                    VideoPlayerHolder holder = getSession().getRenderer();
                    if (holder != null) {
                        holder.play();
                    }
                }

                // 替换旧的广告容器，移除监听器。
                if (container != null) {
                    // The listeners leave the previous container before being added to the new
                    // one; removal works only because attachListener and focusListener are the
                    // same instances that were added.
                    container.removeOnAttachStateChangeListener(attachListener);
                    ViewTreeObserver oOld = container.getViewTreeObserver();
                    if (oOld.isAlive()) {
                        oOld.removeOnWindowFocusChangeListener(focusListener);
                    }
                }

                parent.addOnAttachStateChangeListener(attachListener);
                parent.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);

                container = parent;

                // An empty or null list binds nothing, but the container is still set and tracked.
                bindTouchListeners(clickViews);

                // 获取容器尺寸
                parent.post(() -> getSession().setContainerSize(new AdSession.Point(parent.getWidth(), parent.getHeight())));

            } catch (Exception e) {
                ErrorReporter.reportWarning(e, "SelfRenderAdCore", "connectAd");
            }
        }
    };

    /**
     * Each listener is created only while null, so repeated render calls reuse the same objects.
     */
    public final void initListeners() {

        if (attachListener == null) {

            attachListener = new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View view) {
                    try {
                        onViewAttached(view);
                        // 尝试恢复播放
                        VideoPlayerHolder holder = getSession().getRenderer();
                        if (holder != null) {
                            holder.play();
                        }
                    } catch (Exception ignore) {
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    try {
                        ViewTreeObserver objObserver = view.getViewTreeObserver();
                        if (objObserver.isAlive()) {
                            // Detaching removes only the focus listener; the attach listener stays
                            // on the view, so a later attach resumes playback.
                            objObserver.removeOnWindowFocusChangeListener(focusListener);
                        }
                    } catch (Exception ignore) {
                    }
                }
            };
        }

        if (focusListener == null) {
            focusListener = hasFocus -> {
                if (hasFocus) {
                    handleResume();
                } else {
                    handlePause();
                }
            };
        }
    }

    @Override
    public Object getFeature(Class type) {

        // Returns the renderer when the requested type is AdViewRenderer or any supertype of it,
        // so Object.class also gets it; every other type gets null.
        if (type.isAssignableFrom(AdViewRenderer.class)) {
            return type.cast(adCallback);
        }

        return null;
    }

    public final void bindTouchListeners(List<View> clickViews) {

        if (clickViews == null || clickViews.isEmpty()) {
            return;
        }

        for (View targetView : clickViews) {

            // 触摸事件
            targetView.setOnTouchListener((view, event) -> {
                try {
                    // 当前视图上触点坐标
                    float curX = event.getX();
                    float curY = event.getY();
                    float scrX = event.getRawX();
                    float scrY = event.getRawY();
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        // Down and up points are kept separately, each with view-relative and raw
                        // screen coordinates.
                        getSession().setDownPoint(new AdSession.TouchInfo(curX, curY, scrX, scrY));
                    } else if (action == MotionEvent.ACTION_UP) {
                        getSession().setUpPoint(new AdSession.TouchInfo(curX, curY, scrX, scrY));
                    }
                } catch (Exception e) {
                    // ignore
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires after the points are recorded.
                return false;
            });

            // 点击事件
            targetView.setOnClickListener(view -> {
                // Every click on a bound view is recorded with clickType "2" and area "A0" before
                // the parent is notified.
                getSession().getFlags().clickType = "2";
                getSession().getFlags().clickArea = "A0";
                getParent().notifyAdClick();
            });
        }
    }


    //==================================== 监听器回调 ====================================

    @Override
    public void notifyWillExpose() {
        ErrorLogger.logMessage("core", "SelfRenderAdCore", "[Event] willExpose");

        ViewGroup parent = container;

        // Does nothing before any render or after abnormal close has cleared the container.
        if (parent == null) return;

        buildSensor(parent);
    }

    @Override
    public void notifyFocusChange(boolean hasFocus) {

        ErrorLogger.logMessage("core", "SelfRenderAdCore", "[Event] focusChange");

        if (hasFocus) {
            handleResume();
        } else {
            handlePause();
        }
    }

    @Override
    public void notifyAdAbnormalClose() {

        ErrorLogger.logMessage("core", "SelfRenderAdCore", "[Event] adAbnormalClose");

        if (container != null) {
            container.removeOnAttachStateChangeListener(attachListener);
            ViewTreeObserver oOld = container.getViewTreeObserver();
            // The observer is checked with isAlive because calling methods on a dead
            // ViewTreeObserver throws.
            if (oOld.isAlive()) {
                oOld.removeOnWindowFocusChangeListener(focusListener);
            }
        }

        // 销毁视频数据
        VideoPlayerHolder holder = getSession().getRenderer();
        if (holder != null) {
            holder.release();
        }

        // 解除倒计时
        if (timer != null) {
            timer.cancel();
        }

        // Cleared last, because the listener removal above still needs it.
        container = null;
    }


    //==================================== 内部工具方法 ====================================

    public final void onViewAttached(View parent) {

        // getAndSet tests and sets in one atomic step, so only the first caller goes on to
        // startShow, even if the render path and the attach listener both arrive.
        if (attachHandled.getAndSet(true)) {
            return;
        }

        startShow(parent);

        getParent().notifyDidShow(parent);
    }

}
