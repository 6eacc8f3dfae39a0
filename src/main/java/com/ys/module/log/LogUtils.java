/*
 * Writes Android logcat entries under the fixed tag HryFine, putting the calling class's simple
 * name, method and line number, taken from the current thread's stack, before each message. Each
 * level has its own static on/off flag, and setLog switches all five together. customTagPrefix,
 * when not empty, goes before the caller text.
 */
package com.ys.module.log;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    private static final String TAG = "HryFine";
    // 前缀
    public static String customTagPrefix = "";

    /**
     * 是否允许打印各类日志全开关
     */
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;

    private static String generateTag(StackTraceElement caller) {
        String className = caller.getClassName();
        String callerClazzName = className.substring(className.lastIndexOf(".") + 1);
        className = String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(),
                caller.getLineNumber());
        className = TextUtils.isEmpty(customTagPrefix) ? className : customTagPrefix + ":" + className;
        return className;
    }

    public static StackTraceElement getCallerStackTraceElement() {
        // The fixed depth 4 counts frames up from the stack query, so it names the right caller
        // only when reached through one of the level methods below, called directly by the code
        // being logged; an extra wrapper method shifts the result.
        return Thread.currentThread().getStackTrace()[4];
    }

    public static void d(String content) {
        if (!allowD) return;
        writeLog(content);
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);
        Log.d(TAG, tag + " " + content);
    }

    public static void e(String content) {
        if (!allowE) return;
        writeLog(content);
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);
        Log.e(TAG, tag + " " + content);
    }

    public static void i(String content) {
        if (!allowI) return;
        writeLog(content);
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);
        Log.i(TAG, tag + " " + content);
    }

    public static void v(String content) {
        if (!allowV) return;
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);
        Log.v(TAG, tag + " " + content);
    }

    public static void w(String content) {
        if (!allowW) return;
        writeLog(content);
        StackTraceElement caller = getCallerStackTraceElement();
        String tag = generateTag(caller);
        Log.w(TAG, tag + " " + content);
    }

    public static void setLog(boolean isLog) {
        allowD = isLog;
        allowE = isLog;
        allowI = isLog;
        allowV = isLog;
        allowW = isLog;
    }

    private static void writeLog(String content) {
    }
}
