/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core.loader;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's one load result, delivered on the main thread. */
public final class NoFill {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static void post(Runnable r) {
        HANDLER.post(r);
    }
}
