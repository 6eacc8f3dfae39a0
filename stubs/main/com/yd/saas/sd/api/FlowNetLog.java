/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.api.FlowNetLog, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.api;

import android.util.Log;

/** Public log of the FlowNet SDK's requests. */
public final class FlowNetLog {

    private static final String TAG = "FlowNetLog";

    private FlowNetLog() {
    }

    public static void request(String slotId, String type, Object params) {
        Log.i(TAG, "request " + type + " slot=" + slotId + " params=" + params);
    }

    public static void requestFail(String slotId, String message) {
        Log.i(TAG, "request failed slot=" + slotId + ": " + message);
    }

    public static void requestSuccess(String slotId) {
        Log.i(TAG, "request succeeded slot=" + slotId);
    }

    public static void custom(String message) {
        Log.i(TAG, message);
    }
}
