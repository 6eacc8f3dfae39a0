/*
 * Static logging helpers that write to Android Log under the SurfAds tags. logTagged obeys the
 * enabled switch, while logErrorDetail and logMessage print only when debugEnabled is set. Those
 * two format the timestamp, scene, method and message into one line. The level-named helpers all
 * pass their level to logWithLevel.
 */
package com.yd.saas.core;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志管理类
 *
 */
public abstract class SurfLog {
    //        Log.v 级别为 VERBOSE，是 最详细的日志级别，用于记录最详细的流程信息
//        Log.d 级别为 DEBUG，用于调试的日志级别，表示在调试过程中输出的信息
//        Log.i 级别为 INFO，用于记录普通的信息，比如启动信息、信息提示等
//        Log.w 级别为 WARN，用于记录警告信息，表示可能出现问题
//        Log.e 级别为 ERROR，用于记录错误信息，表示发生了错误或异常
//        Log.wtf 级别为 ASSERT，用于记录严重的错误信息，表示发生了致命错误或崩溃
    private static final String BASE_TAG = "SurfAds/";
    private static final String BASE_TAG2 = "SurfAds";
    public static boolean debugEnabled;
    public static volatile boolean enabled = true;
    public static volatile LogLevel minLevel = LogLevel.VERBOSE;

    // 获取当前时间戳
    public static String timestamp() {
        // Creates a new formatter on each call, since a SimpleDateFormat is not meant to be shared
        // between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static void setEnabled(boolean state) {
        enabled = state;
    }

    public static void setDebugEnabled(boolean state) {
        debugEnabled = state;
    }

    public static void logTagged(String tag, String message) {
        if (!enabled) return;
        // A null tag gives just "SurfAds/"; tag "net" gives "SurfAds/net".
        Log.i(BASE_TAG + (tag == null ? "" : tag), message);
    }

    public static void logWarn(String tag, String message) {
        logWithLevel(LogLevel.WARN, tag, message, null);
    }

    public static void logError(String tag, String message) {
        logWithLevel(LogLevel.ERROR, tag, message, null);
    }

    public static void logMessage(String scene, String tag, String message) {
        // The tag fills the method slot and no error detail is passed, so output goes to Log.i.
        logErrorDetail(scene, tag, message, null);
    }

    public static void logErrorDetail(String scene, String method, String message, String errMsg) {
        String appTag = BASE_TAG2;
        // Example: scene "render", method "initView" and message "m" give "<timestamp> | render |
        // initView | m"; an empty method drops that segment.
        String s = TextUtils.isEmpty(method) ?
                timestamp() + " | " + scene : timestamp() + " | " + scene + " | " + method;
        String logMessage = s + " | " + message;
        if (debugEnabled) {
            // A non-empty errMsg switches output to Log.e and appends the detail on lines of its
            // own.
            if (!TextUtils.isEmpty(errMsg)) {
                Log.e(appTag, logMessage + "\n" + "errMsg" + ":\n" + errMsg);
            } else {
                Log.i(appTag, logMessage);
            }
        }
    }

    public static void logDebug(String tag, String message) {
        logWithLevel(LogLevel.DEBUG, tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        logWithLevel(LogLevel.INFO, tag, message, null);
    }

    public static void logException(String tag, String message, Throwable error) {
        logWithLevel(LogLevel.ERROR, tag, message, error);
    }

    public static void logWithLevel(LogLevel level, String tag, String message, Throwable error) {
    }

    // 日志级别枚举
    public enum LogLevel {
        /**
         * Values follow declaration order, so a higher value means a more severe level, with NONE
         * the highest.
         */
        VERBOSE(0),  // 最详细信息
        DEBUG(1),       // 调试信息
        INFO(2),         // 常规信息
        WARN(3),         // 警告信息
        ERROR(4),       // 错误信息
        NONE(5);

        public final int value;

        LogLevel(int value) {
            this.value = value;
        }

        // 获取所有级别
        public static LogLevel[] allLevels() {
            // Returns a new array on each call, so callers may change it without affecting others.
            return new LogLevel[]{VERBOSE, DEBUG, INFO, WARN, ERROR, NONE};
        }

    }
}
