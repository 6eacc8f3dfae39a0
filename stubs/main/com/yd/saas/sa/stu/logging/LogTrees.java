/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.logging.LogTrees, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.logging;

import android.util.Log;

/** Log destinations of the Stars SDK's Timber. */
public final class LogTrees {

    private LogTrees() {
    }

    /** A log destination; {@code write} asks it to keep the line (e.g. in a file). */
    public abstract static class Tree {
        public abstract void log(int priority, String tag, String message, Throwable t, boolean write);
    }

    /** Logcat. */
    public static class DebugTree extends Tree {
        @Override
        public void log(int priority, String tag, String message, Throwable t, boolean write) {
            String text = t == null ? message : message + "\n" + Log.getStackTraceString(t);
            Log.println(priority, tag == null ? "Stars" : tag, text == null ? "" : text);
        }
    }
}
