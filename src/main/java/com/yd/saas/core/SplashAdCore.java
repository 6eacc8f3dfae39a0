/*
 * Drives the splash ad's skip countdown and holds it back while the ad lacks focus.
 * notifyWillExpose starts the tick on the owner view's close button. focusListener, handed out
 * through getFeature, records focus in exposed and pauses, resumes or zeroes the countdown. When
 * the count reaches zero, the parent is told the time is over at once if the ad has focus, or
 * otherwise on the next gain of focus.
 */
package com.yd.saas.core;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAdCore extends BaseAd {

    public AtomicBoolean exposed;

    /**
     * Set when the countdown ends without focus, so the next focus gain finishes the splash
     * instead.
     */
    public boolean skipPending;

    /**
     * Guards onTick so the zero-second branch runs once, even if zero is ticked again.
     */
    public boolean finished;

    public CloseBtnDecorator.CloseButton countdown;

    {
        exposed = new AtomicBoolean(false);
        skipPending = false;
        finished = false;
    }

    public final ResultCallback2 focusListener = new ResultCallback2() {
        @Override
        public void onResult(final CloseBtnDecorator.CloseButton btn, boolean hasFocus) {
            SurfLog.logMessage("core", "SplashAdCore", "[Event] focusChange: " + hasFocus);
            try {
                exposed.set(hasFocus);
                if (hasFocus && skipPending) {
                    skipPending = false;
                    getParent().notifyTimeOver();
                }
                if (btn != null) {
                    int behavior = getAdData().getCountdownBehavior();
                    SurfLog.logMessage("core", "SplashAdCore", "countdownBehavior: " + behavior);
                    // Behavior 0 pauses and resumes with focus, behavior 2 ends the countdown on
                    // focus loss, and any other value leaves the countdown running.
                    if (behavior == 0) {
                        if (hasFocus) {
                            SurfLog.logMessage("core", "SplashAdCore", "继续倒计时");
                            btn.resumeTick();
                        } else {
                            SurfLog.logMessage("core", "SplashAdCore", "暂停倒计时");
                            btn.pauseTick();
                        }
                    } else if (behavior == 2) {
                        if (!hasFocus) {
                            SurfLog.logMessage("core", "SplashAdCore", "倒计时归零");
                            btn.stopCountdown(true);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.reportWarning(e, "SplashAdCore", "focusChange");
            }
        }

        @Override
        public void onComplete() {
            if (countdown != null) {
                countdown.stopCountdown(false);
            }
        }
    };

    @Override
    public void notifyWillExpose() {
        SurfLog.logMessage("core", "SplashAdCore", "[Event] willExpose");
        exposed.set(true);

        countdown = getSession().getOwnerView().getCloseButton();

        if (countdown != null) {
            // For example, 3500 ms gives 3 seconds, while under 1000 ms or missing ad data gives
            // 0, which falls back to 5.
            int second = getAdData() == null ? 0 : getAdData().getCountdownMillis()/1000;
            second = second <= 0 ? 5 : second;
            SurfLog.logMessage("core", "SplashAdCore", "开始倒计时");
            countdown.startTick("跳过 ", "s", "跳过", second, new CloseBtnDecorator.TickListener() {
                @Override
                public void onTick(int second) {
                    if (second <= 0 && !finished) {
                        finished = true;
                        SurfLog.logMessage("core", "SplashAdCore", "倒计时结束" + exposed.get());
                        if (exposed.get()) {
                            getParent().notifyTimeOver();
                        } else {
                            skipPending = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    public Object getFeature(Class clazz) {
        // isAssignableFrom also matches supertypes of ResultCallback2, such as Object, so requests
        // for those types get the listener too.
        if (clazz.isAssignableFrom(ResultCallback2.class)) {
            return clazz.cast(focusListener);
        }
        return null;
    }
}
