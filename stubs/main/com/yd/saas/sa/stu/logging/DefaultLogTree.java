/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.logging.DefaultLogTree, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.logging;

import android.util.Log;

/** Default destination: warnings and errors to logcat. */
public class DefaultLogTree extends LogTrees.DebugTree {

    @Override
    public void log(int priority, String tag, String message, Throwable t, boolean write) {
        if (priority >= Log.WARN) {
            super.log(priority, tag, message, t, write);
        }
    }
}
