/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.appsdkdex.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's one load result, delivered on the main thread. */
final class NoFill {
    static final String MSG = "no ad fill (ad network stand-in)";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void post(Runnable r) {
        HANDLER.post(r);
    }
}
