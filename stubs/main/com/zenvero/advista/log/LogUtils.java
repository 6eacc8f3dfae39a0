/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.log;

import android.content.Context;
import android.util.Log;

public final class LogUtils {
    private static final String TAG = "Advista";

    private LogUtils() {
    }

    /**
     * Records an SDK event (page, action, code, message). The real SDK reports these to its
     * server; this stand-in only logs them.
     */
    public static void b(Context context, int page, int action, int code, String msg) {
        String where = context == null ? "" : context.getClass().getSimpleName();
        Log.d(TAG, "event " + where + " page=" + page + " action=" + action + " code=" + code + " " + msg);
    }

    /** Logs an exception caught in the given place. */
    public static void b(String where, Exception e) {
        Log.w(TAG, where, e);
    }
}
