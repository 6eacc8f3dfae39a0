package com.brirolor.blelib.util;

import android.util.Log;

/**
 * The library's log; isPrint switches it on and off for every user (BleManager.setLogEnable).
 */
public final class BleLog {
    private static final String TAG = "BleLib";

    public static boolean isPrint = true;

    private BleLog() {
    }

    public static void d(String msg) {
        if (isPrint && msg != null) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isPrint && msg != null) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isPrint && msg != null) {
            Log.e(TAG, msg);
        }
    }
}
