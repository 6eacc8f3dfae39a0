/*
 * Stand-in for the ad SDK's missing type com.yd.saas.config.utils.LogcatUtil, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.config.utils;

import android.util.Log;

/**
 * The SDK's log helper. Messages go to logcat only while {@link #isDebug} is on (YdConfig sets it
 * from the init call's debug flag).
 */
public final class LogcatUtil {

    private static final String TAG = "YdSDK";

    public static boolean isDebug = false;

    private LogcatUtil() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(Throwable throwable) {
        if (isDebug && throwable != null) {
            Log.d(TAG, throwable.toString(), throwable);
        }
    }
}
