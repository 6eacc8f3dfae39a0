/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.DelayedRunner, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.os.Handler;
import android.os.Looper;

/** Runs a task once on the main thread, after a delay, unless cancelled or run early. */
public class DelayedRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final Runnable wrapper;
    private boolean done;

    public DelayedRunner(Runnable task) {
        this.task = task;
        this.wrapper = this::runNow;
    }

    public synchronized void schedule(long delayMillis) {
        if (!done) {
            MAIN.removeCallbacks(wrapper);
            MAIN.postDelayed(wrapper, Math.max(0, delayMillis));
        }
    }

    public void runNow() {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            MAIN.removeCallbacks(wrapper);
        }
        task.run();
    }

    public synchronized void cancel() {
        done = true;
        MAIN.removeCallbacks(wrapper);
    }
}
