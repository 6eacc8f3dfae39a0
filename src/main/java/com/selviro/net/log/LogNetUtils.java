package com.selviro.net.log;

import android.util.Log;

/**
 * Log output of the network module, under one fixed tag.
 */
public class LogNetUtils {

    private static final String TAG = "LogNet";

    /**
     * Switch for all network log lines.
     */
    public static boolean allowLog = true;

    public static void e(String content) {
        if (!allowLog) return;
        Log.e(TAG, String.valueOf(content));
    }
}
