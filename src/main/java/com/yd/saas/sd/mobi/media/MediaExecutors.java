/*
 * Holds the shared threads for media work: a fixed pool for background tasks, one scheduler thread
 * for repeating tasks, and a main-looper Handler for handing work to the UI.
 */
package com.yd.saas.sd.mobi.media;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class MediaExecutors {

    /**
     * Uses at least five threads: 8 cores gives 8, and 4 cores gives 5.
     */
    public static final int CORE_POOL_SIZE = Math.max(Runtime.getRuntime().availableProcessors(), 5);
    /**
     * Core and maximum sizes are equal, so the pool never grows and the 30-second keep-alive does
     * not retire threads. Extra tasks wait in a queue of 128, and once it is full they are dropped
     * silently.
     */
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, CORE_POOL_SIZE,
            30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(128),
            (r, executor) -> {
                // 直接丢弃无法执行的任务
            });
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(
            r -> {
                Thread thread = new Thread(r, "libmedia-scheduler");
                // A daemon thread does not keep the process alive, and all scheduled tasks run one
                // at a time on it.
                thread.setDaemon(true);
                return thread;
            }
    );

    public static ScheduledFuture scheduleFixedDelay(Runnable runnable, long initialDelay,
                                                     long delay, TimeUnit unit) {
        return SCHEDULER.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }

    public static void cancelFuture(Future future) {
        if (future != null) {
            // Passing false lets a task that is already running finish without being interrupted.
            future.cancel(false);
        }
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once; from any other thread it is queued.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
