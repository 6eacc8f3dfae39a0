/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.mobi.media.Logger, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.mobi.media;

import android.util.Log;

/** Log of the video cache/player. */
public final class Logger {

    private static final String TAG = "FlowNet-Media";

    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }
}
