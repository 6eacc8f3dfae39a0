/*
 * Singleton that answers a delayed "might there be fill" query and tracks how many ad requests are
 * in flight. checkState drops any pending check, then posts a runnable to the UI thread that fires
 * one second later. That runnable reports true only if markNotified ran at or after the moment
 * checkState was called. While suppressed is set, checkState answers true at once without posting
 * anything. beginRequest and endRequest move a counter that never goes below zero, and
 * isRequesting reads it. Errors are logged, not thrown.
 */
package com.yd.saas.config.utils;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告状态查询工具
 */
public class YdStateUtil {
    /**
     * The posted delayed check, or null when none is pending; cancelPendingCheck and the runnable
     * itself both reset it.
     */
    private Runnable checkRunnable;
    /** 上次通知的 elapsedRealtime */
    private volatile long lastNotifyTime = 0;
    /** 当前在途请求数 */
    private final AtomicInteger requestingCount = new AtomicInteger(0);
    /** 为true时检查状态直接回调true */
    private volatile boolean suppressed = false;
    private static final long CHECK_DELAY_MS = 1000;

    /**
     * Private so the only instance is the one Holder creates; class-initialisation rules create it
     * once, on the first getInstance call.
     */
    private YdStateUtil() {
    }

    private static final class Holder {
        private static final YdStateUtil INSTANCE = new YdStateUtil();
    }

    public static YdStateUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 检查状态
     *
     * @param listener false为可能无广告，true为可能有填充
     */
    public void checkState(StateListener listener) {
        try {
            if (listener == null) return;
            // Dropping the earlier check first means a listener from a previous call is not
            // answered once a new check replaces it.
            cancelPendingCheck();
            if (suppressed) {
                listener.onResult(true);
                return;
            }
            // Example: checkState at 5000 ms and markNotified at 5400 ms gives true one second
            // later; a last notify at 4900 ms gives false.
            final long t0 = SystemClock.elapsedRealtime();
            checkRunnable = () -> {
                try {
                    // Cleared before calling the listener, so a cancel made inside or after the
                    // callback does not try to remove a runnable that has already run.
                    checkRunnable = null;
                    boolean hasFill = lastNotifyTime >= t0;
                    listener.onResult(hasFill);
                } catch (Throwable t) {
                    LogcatUtil.debug(t);
                }
            };
            DeviceUtil.postUIDelayed(CHECK_DELAY_MS, checkRunnable);
        } catch (Throwable t) {
            LogcatUtil.debug(t);
        }
    }

    /**
     * 取消待检测
     */
    public void cancelPendingCheck() {
        try {
            if (checkRunnable != null) {
                DeviceUtil.removePostUI(checkRunnable);
                checkRunnable = null;
            }
        } catch (Throwable t) {
            LogcatUtil.debug(t);
        }
    }

    public void markNotified() {
        try {
            lastNotifyTime = SystemClock.elapsedRealtime();
        } catch (Throwable t) {
            LogcatUtil.debug(t);
        }
    }

    public void beginRequest() {
        try {
            requestingCount.incrementAndGet();
        } catch (Throwable t) {
            LogcatUtil.debug(t);
        }
    }

    public void endRequest() {
        try {
            // Clamps at zero: with the count at 0, an extra endRequest leaves it at 0 instead of
            // -1, so isRequesting stays false.
            requestingCount.updateAndGet(v -> v > 0 ? v - 1 : 0);
        } catch (Throwable t) {
            LogcatUtil.debug(t);
        }
    }

    public boolean isRequesting() {
        return requestingCount.get() > 0;
    }

    public void setSuppressed(boolean value) {
        suppressed = value;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    /**
     * 状态回调
     */
    public interface StateListener {
        /**
         * 状态结果
         *
         * @param hasFill true为可能有填充，false为可能无广告
         */
        void onResult(boolean hasFill);
    }
}
