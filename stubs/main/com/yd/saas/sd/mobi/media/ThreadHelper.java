/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.ThreadHelper, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

import android.os.Handler;
import android.os.Looper;

/** Main-thread and worker-thread runners of the video cache. */
public final class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runOnWorkThread(Runnable r) {
        com.yd.saas.core.SafeAsyncExecutor.executeIoNamed(r, "FlowNet-media");
    }
}
