/*
 * Handles an express native ad's exposure, show, click, focus and close events from its view. A
 * click is held in clickPending and only reported to the listener when the ad regains focus. Both
 * close paths run releaseCore, whose one-time cleanup is guarded by the session's finished flag.
 */
package com.yd.saas.core;

import android.view.View;

import com.yd.saas.sd.media.api.VideoController;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExpressAdCore extends AbstractNativeAd {

    public final AtomicBoolean clickPending = new AtomicBoolean(false);
    public AtomicBoolean focused = new AtomicBoolean(false);

    public final AdEventHandler eventHandler = new AdEventHandler() {};

    @Override
    public void notifyWillExpose() {
        SurfLog.logMessage("core", "ExpressAdCore", "[Event] willExpose");
        View inner = getSession().getOwnerView().getView();
        // With no inner view, no sensor is built and focused is left unchanged.
        if (inner == null) return;
        focused.set(true);
        buildSensor(inner);
    }

    public final void releaseCore() {
        release();
        stopSensor();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The steps above run on every call. Everything below runs once per session, because the
        // finished flag is set before the rest.
        if (getSession().isFinished()) return;
        getSession().setFinished(true);
        MainLayer mainLayer = getSession().getMainLayer();
        if (mainLayer != null) mainLayer.accept(2);
        AdElementView.report(getAdId());
        try {
            VideoController controller = getSession().getOwnerView().getVideoController();
            if (controller != null) controller.release();
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public <T> T getFeature(Class<T> type) {
        // isAssignableFrom makes a request for AdEventHandler or any of its supertypes return this
        // handler; any other type gets null.
        if (type.isAssignableFrom(AdEventHandler.class)) {
            return type.cast(eventHandler);
        }
        return null;
    }

    @Override
    public void notifyDidShow(View view) {
        SurfLog.logMessage("core", "ExpressAdCore", "[Event] didShow");
        startShow(view);
    }

    @Override
    public void notifyFocusChange(boolean focus) {
        SurfLog.logMessage("core", "ExpressAdCore", "[Event] focusChange "+ focus);
        focused.set(focus);
        if (focus) {
            handleResume();
            // 判断点击是否返回 ---------------------------------------------
            if (clickPending.compareAndSet(true, false)) {
                ObjectUtils.ifPresent(getSession().getAdListener(), AdStateListener::onClick);
            }
        } else {
            handlePause();
        }
    }

    @Override
    public void notifyAdAbnormalClose() {
        releaseCore();
    }

    @Override
    public void notifyDidClick() {
        SurfLog.logMessage("core", "ExpressAdCore", "[Event] didClick");
        release();
        if (getSession().getAdListener() != null) {
            // Set only when a listener exists, so a click made without a listener is never
            // reported later.
            clickPending.set(true);
        }
    }

    @Override
    public void notifyDidClose() {
        SurfLog.logMessage("core", "ExpressAdCore", "[Event] didClose");
        releaseCore();
    }
}
