/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's one load result, delivered on the main thread. */
final class NoFill {
    static final int CODE = 80001;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void post(Runnable r) {
        HANDLER.post(r);
    }
}
