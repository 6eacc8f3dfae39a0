/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.helper.PausableCountDownTimer, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed ({@link #start} resumes after
 * {@link #pause}). Ticks once a second; {@link #finished} is set when it reaches zero.
 */
public abstract class PausableCountDownTimer {

    private static final long INTERVAL = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long endAt;
    private boolean running;
    public boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                finished = true;
                remaining = 0;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(INTERVAL, left));
        }
    };

    public PausableCountDownTimer(long millisInFuture) {
        this.remaining = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        if (running || finished) {
            return;
        }
        running = true;
        endAt = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public synchronized void pause() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        remaining = Math.max(0, endAt - SystemClock.elapsedRealtime());
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
