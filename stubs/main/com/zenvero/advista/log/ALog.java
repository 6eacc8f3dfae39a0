/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.log;

import android.util.Log;

public final class ALog {
    private ALog() {
    }

    /** Logs a message under the given tag. */
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
