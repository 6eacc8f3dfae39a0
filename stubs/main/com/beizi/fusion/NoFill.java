/*
 * Stand-in for the BeiZi fusion ad SDK (com.beizi.fusion), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.beizi.fusion;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's one load result, delivered on the main thread. */
final class NoFill {
    static final int CODE = 9999;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    static void post(Runnable r) {
        HANDLER.post(r);
    }
}
