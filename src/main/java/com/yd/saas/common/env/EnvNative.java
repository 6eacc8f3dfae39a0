/*
 * Loads the native ydsaas library when the class initializes, declares its native entry points and
 * wraps two of them so callers get an empty string instead of null or an exception. getEc runs the
 * native ec once and caches the outcome, failure included, behind double-checked flags.
 */
package com.yd.saas.common.env;

import android.content.Context;

import com.yd.saas.config.utils.LogcatUtil;

/**
 * 环境 Token 与更新标识的 JNI 入口（libydsaas.so）。
 */
public final class EnvNative {

    static {
        try {
            // A load failure is swallowed; later native calls then throw, which getEc and
            // getUpdateMark catch.
            System.loadLibrary("ydsaas");
        } catch (Throwable ignored) {
        }
    }

    private EnvNative() {
    }

    /** 由 native 生成 Token 主串 */
    public static native String ec(Context context);

    /** 更新标识 */
    public static native String getUpdate();

    public static native byte[] cbc(String fileName);

    public static native String cb(String keySrc);

    private static volatile String sCachedEc;
    private static volatile boolean sEcInited;
    private static final Object EC_LOCK = new Object();

    /** Token 主串（结果缓存，native 仅调用一次） */
    public static String getEc(final Context context) {
        if (sEcInited) {
            return sCachedEc;
        }
        // Returns without setting sEcInited, so a later call with a non-null context still runs
        // the native call.
        if (context == null) {
            return "";
        }
        synchronized (EC_LOCK) {
            if (sEcInited) {
                return sCachedEc;
            }
            try {
                final Context app = context.getApplicationContext();
                final String ec = ec(app != null ? app : context);
                sCachedEc = ec != null ? ec : "";
            } catch (Throwable t) {
                LogcatUtil.debug(t);
                sCachedEc = "";
            }
            // Set after sCachedEc is written; both are volatile, so a thread that sees true on the
            // fast path also sees the cached value.
            sEcInited = true;
            return sCachedEc;
        }
    }

    /** 更新标识，失败时返回空串 */
    public static String getUpdateMark() {
        try {
            final String v = getUpdate();
            return v != null ? v : "";
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            return "";
        }
    }
}
