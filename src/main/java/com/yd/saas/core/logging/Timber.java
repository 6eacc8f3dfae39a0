/*
 * Static facade that forwards each logging call to the shared TimberImpl returned by getInstance,
 * so callers never keep a logger of their own. Every e overload first calls isWrite(true) on that
 * instance and logs through the returned object, while the other levels make no isWrite call.
 * Overloads taking a StarsAdError fold its code and message into the text and pass its exception
 * when it has one. The varargs plant also adds a debug tree when the SDK reports debug mode.
 */
package com.yd.saas.core.logging;

import com.yd.saas.core.StarsCoreSdk;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.stu.logging.LogTrees;

public class Timber {

    public static final String TAG = "Timber";
    /**
     * Tag applied by hiddenInPrint.
     */
    public static final String ONLY_US = "only_us";
    public static final String CRASH = "crash";
    public static final String RUNTIME = "runtime";

    public static void d(String message, Object... args) {
        TimberImpl.getInstance().d(message, args);
    }

    public static void d(Throwable t) {
        TimberImpl.getInstance().d(t);
    }

    public static void d(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().d(t, message, args);
    }

    /**
     * With error code 3 and msg "x", message "load" becomes "load, code:3,message:x"; a null error
     * logs just the message, still with isWrite(true).
     */
    public static void e(StarsAdError error, String message) {
        if (error != null) {
            // When present, the exception goes in as the throwable argument next to the combined
            // text.
            if (error.getException() != null) {
                TimberImpl.getInstance().isWrite(true).e(error.getException(), message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            } else {
                TimberImpl.getInstance().isWrite(true).e(message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            }
        } else {
            TimberImpl.getInstance().isWrite(true).e(message);
        }
    }

    public static void e(String message, Object... args) {
        TimberImpl.getInstance().isWrite(true).e(message, args);
    }

    public static void e(Throwable t) {
        TimberImpl.getInstance().isWrite(true).e(t);
    }

    public static void e(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().isWrite(true).e(t, message, args);
    }

    /**
     * Tags the shared logger with ONLY_US and returns it so the caller can chain a log call.
     */
    public static TimberImpl hiddenInPrint() {
        return TimberImpl.getInstance().tag(ONLY_US);
    }

    public static void i(String message, Object... args) {
        TimberImpl.getInstance().i(message, args);
    }

    public static void i(Throwable t) {
        TimberImpl.getInstance().i(t);
    }

    public static void i(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().i(t, message, args);
    }

    /**
     * Sets the write flag to the given value rather than always true, and returns the shared
     * logger.
     */
    public static TimberImpl isWriteFile(boolean isWrite) {
        return TimberImpl.getInstance().isWrite(isWrite);
    }

    /**
     * Passes the priority through as given, with no isWrite call.
     */
    public static void log(int priority, String message, Object... args) {
        TimberImpl.getInstance().log(priority, message, args);
    }

    public static void log(int priority, Throwable t) {
        TimberImpl.getInstance().log(priority, t);
    }

    public static void log(int priority, Throwable t, String message, Object... args) {
        TimberImpl.getInstance().log(priority, t, message, args);
    }

    public static void plant(LogTrees.Tree tree) {
        TimberImpl.getInstance().plant(tree);
    }

    /**
     * The debug tree is planted after the given trees; its single-argument call resolves to
     * plant(Tree), not this varargs method, so it does not recurse.
     */
    public static void plant(LogTrees.Tree... tree) {
        TimberImpl.getInstance().plant(tree);
        if (StarsCoreSdk.getInstance().isDebug()) {
            plant(new LogTrees.DebugTree());
        }
    }

    public static TimberImpl tag(String tag) {
        return TimberImpl.getInstance().tag(tag);
    }

    public static void uprootAll() {
        TimberImpl.getInstance().uprootAll();
    }

    public static void v(String message, Object... args) {
        TimberImpl.getInstance().v(message, args);
    }

    public static void v(Throwable t) {
        TimberImpl.getInstance().v(t);
    }

    public static void v(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().v(t, message, args);
    }

    /**
     * Builds the same text as the StarsAdError form of e, but logs at warn level without calling
     * isWrite.
     */
    public static void w(StarsAdError error, String message) {
        if (error != null) {
            if (error.getException() != null) {
                TimberImpl.getInstance().w(error.getException(), message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            } else {
                TimberImpl.getInstance().w(message + ", code:" + error.getCode() + ",message:" + error.getMsg());
            }
        } else {
            TimberImpl.getInstance().w(message);
        }
    }

    public static void w(String message, Object... args) {
        TimberImpl.getInstance().w(message, args);
    }

    public static void w(Throwable t) {
        TimberImpl.getInstance().w(t);
    }

    public static void w(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().w(t, message, args);
    }

    public static void wtf(String message, Object... args) {
        TimberImpl.getInstance().wtf(message, args);
    }

    public static void wtf(Throwable t) {
        TimberImpl.getInstance().wtf(t);
    }

    public static void wtf(Throwable t, String message, Object... args) {
        TimberImpl.getInstance().wtf(t, message, args);
    }
}
