/*
 * Stand-in for the FL ad SDK (com.fl.saas.adx), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every request ends
 * in a no-fill error on the main thread.
 */
package com.fl.saas.adx.api;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's one request result, delivered on the main thread. */
final class NoFill {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void post(Runnable r) {
        HANDLER.post(r);
    }
}
