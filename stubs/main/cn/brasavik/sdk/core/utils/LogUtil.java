/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls.
 */
package cn.brasavik.sdk.core.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Developer-level detail. */
    public static void dev(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
