/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.ErrorReporter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.util.Log;

/**
 * Reports SDK errors. The reports went to the ad service, which is not rebuilt; they are logged.
 */
public final class ErrorReporter {

    private static final String TAG = "FlowNet-Report";

    private ErrorReporter() {
    }

    public static void reportError(Exception e, String module, String operation) {
        Log.e(TAG, module + "." + operation, e);
    }

    public static void reportWarning(Exception e, String module, String operation) {
        Log.w(TAG, module + "." + operation, e);
    }

    public static void reportMessage(String message, String module, String operation) {
        Log.i(TAG, module + "." + operation + ": " + message);
    }
}
