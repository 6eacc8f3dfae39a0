/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.ErrorLogger, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.util.Log;

/** Error and diagnostic log of the FlowNet core (logcat only). */
public final class ErrorLogger {

    private static final String TAG = "FlowNet";

    private ErrorLogger() {
    }

    public static void logErrorDetail(String operation, String module, String description, String detail) {
        Log.e(TAG, "[" + module + "] " + operation + ": " + description + " " + detail);
    }

    public static void logMessage(String module, String operation, String message) {
        Log.i(TAG, "[" + module + "] " + operation + ": " + message);
    }

    public static void logException(String module, String operation, Throwable throwable) {
        Log.e(TAG, "[" + module + "] " + operation, throwable);
    }

    public static void logError(String module, String message) {
        Log.e(TAG, "[" + module + "] " + message);
    }

    public static void logWarn(String module, String message) {
        Log.w(TAG, "[" + module + "] " + message);
    }

    public static void logInfo(String module, String message) {
        Log.i(TAG, "[" + module + "] " + message);
    }

    public static void logDebug(String module, String message) {
        Log.d(TAG, "[" + module + "] " + message);
    }
}
