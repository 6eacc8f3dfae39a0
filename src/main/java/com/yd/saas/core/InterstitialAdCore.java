/*
 * Tracks an interstitial ad's close lifecycle. On exposure it starts a countdown on the owner
 * view's close button and blocks parent close requests until the countdown reaches zero. The
 * activity's finish callback reaches this object through the listener that getFeature hands out,
 * and didClose invokes it and resets the button. Under focus-close mode 1, losing focus after the
 * session has closed marks a pending close, which fires when focus returns.
 */
package com.yd.saas.core;

import com.yd.saas.sd.render.activity.FlowNetInterstitialActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialAdCore extends BaseAd {

    public FlowNetInterstitialActivity.FinishCallback closeCallback;

    public int state = 0;

    public boolean canAutoClose = true;

    public AtomicBoolean exposed = new AtomicBoolean(false);

    public CloseBtnDecorator.CloseButton countdownTimer ;

    public boolean pendingClose = false;


    public final InterstitialActivityListener callback = new InterstitialActivityListener() {
        @Override
        public void onEvent(FlowNetInterstitialActivity.FinishCallback event) {
            closeCallback = event;
        }
    };


    @Override
    public void notifyWillClose() {
        SurfLog.logMessage("core", "InterstitialAdCore", "[Event] willClose");
        if (canAutoClose) {
            getParent().notifyDidClose();
        }
    }


    @Override
    public void notifyWillExpose() {
        SurfLog.logMessage("core", "InterstitialAdCore", "[Event] willExpose");
        exposed.set(true);
        int countdown = getAdData().getCountdown();
        int enableCloseTime = getAdData().getEnableCloseTime();
        if (countdown > 0) {
            canAutoClose = false;
        }
        countdownTimer = getSession().getOwnerView().getCloseButton();
        if (countdownTimer != null) {
            SurfLog.logMessage("core", "InterstitialAdCore", "开始倒计时");
            // The countdown is in milliseconds but ticks in whole seconds, so 5500 becomes 5. At
            // zero, closing is allowed again, and the parent is asked to close only if
            // enableCloseTime is positive and below the countdown, as with 3000 and 5000.
            countdownTimer.startTick("","s","关闭",countdown / 1000, v -> {
                if (v <= 0) {
                    canAutoClose = true;
                    if (enableCloseTime > 0 && countdown > enableCloseTime) {
                        getParent().notifyWillClose();
                    }
                }
            });

        } else {
            canAutoClose = true;
        }

    }

    @Override
    public Object getFeature(Class featureKey) {
        // isAssignableFrom also matches supertypes, so asking for Object returns the callback as
        // well.
        if (featureKey.isAssignableFrom(InterstitialActivityListener.class)) {
            return featureKey.cast(callback);
        }
        return null;
    }

    @Override
    public void notifyFocusChange(boolean hasFocus) {
        SurfLog.logMessage("core", "InterstitialAdCore", "[Event] focusChange");
        AdData adData = getAdData();
        if (adData != null && adData.getFocusCloseMode() == 1 && !hasFocus && getSession().isClosed()) {
            pendingClose = true;
        }
        if (hasFocus && pendingClose) {
            getParent().notifyDidClose();

        }
    }

    @Override
    public void notifyDidClose() {
        SurfLog.logMessage("core", "InterstitialAdCore", "[Event] didClose");
        if (closeCallback != null) {
            closeCallback.onFinish();
            if (countdownTimer != null) {
                countdownTimer.reset();
            }
        }
    }
}
