/*
 * Main-thread countdown that posts a tick every intervalMs through a Handler and derives the
 * remaining time from SystemClock.elapsedRealtime against an end time, so a late tick does not
 * skew the count. start resets all state, pause records the elapsed time and stops the ticks,
 * resume rebuilds endTimeMs from that elapsed time, and cancel calls the listener's onStart only
 * if the timer was running. The listener gets onStartWithDuration at start, onTick on each tick
 * and onFinish at the end.
 */
package com.yd.saas.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时工具类，支持完整的暂停和恢复功能
 */
public class CountDownTimer2 {
    public final Handler handler;
    public final Runnable tickRunnable;
    public long durationMs;
    public long intervalMs;
    public long endTimeMs;
    public boolean running;
    public boolean paused;
    public long pausedRemaining;  // 暂停时已经过的时间
    public Listener listener;

    /**
     * 回调接口，用于接收倒计时的各种事件
     */
    public interface Listener {
        /**
         * 每次tick时调用
         * @param remainingMs 剩余时间（毫秒）
         * @param elapsedMs 已经过去的时间（毫秒）
         */
        void onTick(long remainingMs, long elapsedMs);

        /**
         * 倒计时完成时调用
         */
        void onFinish();

        /**
         * 运行中的倒计时被取消时调用（可选）
         */
        default void onStart() {}

        /**
         * 倒计时开始时调用，提供总时长（可选）
         * @param totalDurationMs 总时长（毫秒）
         */
        default void onStartWithDuration(long totalDurationMs) {}
    }

    public CountDownTimer2(Listener listener) {
        // Ticks run on the main looper, so listener callbacks arrive on the main thread whichever
        // thread calls start.
        this.handler = new Handler(Looper.getMainLooper());
        // A single Runnable instance lets removeCallbacks cancel exactly the pending tick.
        this.tickRunnable = this::tick;
        this.listener = listener;
        this.intervalMs = 100L; // 默认100ms间隔
        this.running = false;
        this.paused = false;
        this.pausedRemaining = 0L;
    }

    /**
     * 开始倒计时
     * @param durationMs 总时长（毫秒）
     * @param intervalMs 间隔时间（毫秒）
     */
    public void start(long durationMs, long intervalMs) {
        // reset(false) removes any pending tick without calling onStart, so restarting a running
        // timer is silent.
        reset(false);

        // A zero or negative duration finishes immediately: onFinish is called with no
        // onStartWithDuration and no tick, and running stays false.
        if (durationMs <= 0L) {
            notifyFinished();
            return;
        }

        this.durationMs = durationMs;
        // Intervals below 50 ms are raised, so 20 becomes 50 and 100 stays 100.
        this.intervalMs = Math.max(50L, intervalMs); // 最小50ms
        this.endTimeMs = SystemClock.elapsedRealtime() + durationMs;
        this.paused = false;
        this.pausedRemaining = 0L;
        this.running = true;

        notifyDurationStart();
        scheduleTick();
    }

    /**
     * 暂停倒计时
     */
    public void pause() {
        if (!running || paused) {
            return;
        }

        handler.removeCallbacks(tickRunnable);
        // 记录暂停时已经过的时间
        this.pausedRemaining = durationMs - getRemainingTime();
        this.paused = true;
    }

    /**
     * 恢复倒计时
     */
    public void resume() {
        if (!running || !paused) {
            return;
        }

        // 基于暂停时的剩余时间重新设置结束时间
        this.endTimeMs = SystemClock.elapsedRealtime() + (durationMs - pausedRemaining);
        this.paused = false;
        scheduleTick();
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        reset(true);
    }

    /**
     * 获取当前剩余时间
     * @return 剩余时间（毫秒），如果未运行则返回0
     */
    public long getRemainingTime() {
        if (!running) {
            return 0L;
        }

        if (paused) {
            return Math.max(0L, durationMs - pausedRemaining);
        }

        return Math.max(0L, endTimeMs - SystemClock.elapsedRealtime());
    }

    /**
     * 是否正在运行
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 是否已暂停
     */
    public boolean isPaused() {
        return paused;
    }

    public final void reset(boolean fromCancel) {
        handler.removeCallbacks(tickRunnable);
        if (running && fromCancel) {
            notifyStart();
        }
        running = false;
        paused = false;
        pausedRemaining = 0L;
    }

    public final void tick() {
        if (!running) {
            return;
        }

        // A tick that runs while paused keeps polling at intervalMs without notifying the
        // listener.
        if (paused) {
            scheduleTick();
            return;
        }

        long remaining = getRemainingTime();
        long elapsed = durationMs - remaining;

        if (remaining <= 0L) {
            // running is cleared before the final notifications, so a cancel called from the
            // listener does not trigger onStart; the last tick reports 0 remaining and the full
            // duration elapsed.
            running = false;
            notifyTick(0L, durationMs);
            notifyFinished();
            return;
        }

        notifyTick(remaining, elapsed);
        scheduleTick();
    }

    public final void scheduleTick() {
        // Each tick schedules the next, and remaining is recomputed from the clock every time, so
        // a delayed post shortens the next reported remaining value instead of drifting.
        handler.postDelayed(tickRunnable, intervalMs);
    }

    public final void notifyTick(long remainingMs, long elapsedMs) {
        if (listener != null) {
            listener.onTick(remainingMs, elapsedMs);
        }
    }

    public final void notifyFinished() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public final void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public final void notifyDurationStart() {
        if (listener != null) {
            listener.onStartWithDuration(durationMs);
        }
    }
}
