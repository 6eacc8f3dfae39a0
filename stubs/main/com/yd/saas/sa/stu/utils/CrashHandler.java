/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.utils.CrashHandler, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.utils;

import android.util.Log;

/** Logs an uncaught exception of the process and passes it on to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;

    public boolean registered;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("Stars", "uncaught exception in " + thread.getName(), throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
