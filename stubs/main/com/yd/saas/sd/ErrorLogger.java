/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.ErrorLogger, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd;

import android.util.Log;

/** Error log of the FlowNet reporting classes (logcat only). */
public final class ErrorLogger {

    private static final String TAG = "FlowNet";

    private ErrorLogger() {
    }

    public static void logDebug(String module, String message) {
        Log.d(TAG, "[" + module + "] " + message);
    }

    public static void logWarn(String module, String message) {
        Log.w(TAG, "[" + module + "] " + message);
    }

    public static void logException(String module, String message, Exception e) {
        Log.e(TAG, "[" + module + "] " + message, e);
    }
}
