/*
 * Holds process-wide executors, created eagerly when the class loads: a fixed pool of 16 worker
 * threads, a scheduled pool of 2 threads, and a Handler bound to the main looper. Threads come
 * from NamedThreadFactory, which numbers them per prefix and sends their uncaught exceptions to
 * the error logger.
 */
package com.yd.saas.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** 线程管理器 — 提供固定线程池、定时线程池与主线程 Handler。 */
public class ThreadManager {

    public static final ThreadManager SHARED = new ThreadManager();
    public final ExecutorService ioExecutor;
    public final ScheduledExecutorService scheduledExecutor;
    public final Handler mainHandler;

    public static ThreadManager getInstance() {
        return SHARED;
    }

    public ThreadManager() {
        ioExecutor = Executors.newFixedThreadPool(16, new
                NamedThreadFactory("fln-pool-thread"));
        scheduledExecutor = Executors.newScheduledThreadPool(2, new
                NamedThreadFactory("fln-scheduler-thread"));
        // Bound to the main looper explicitly, so it posts to the UI thread whichever thread loads
        // the class.
        mainHandler = new Handler(Looper.getMainLooper());
    }


    public Handler getMainHandler() {
        return mainHandler;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduledExecutor;
    }


    public static class NamedThreadFactory implements ThreadFactory {
        public static final Thread.UncaughtExceptionHandler uncaughtHandler =
                new DefaultUncaughtHandler();
        public final ThreadGroup threadGroup;
        public final AtomicInteger threadCounter;
        public final String namePrefix;
        public NamedThreadFactory(String prefix) {
            this.threadCounter = new AtomicInteger(0);
            // The group is taken from the thread that builds the factory, which is the thread
            // initialising ThreadManager.
            this.threadGroup = Thread.currentThread().getThreadGroup();
            this.namePrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names are numbered from 0 for each factory, for example fln-pool-thread-0, then
            // fln-pool-thread-1.
            Thread thread = new Thread(threadGroup, r, namePrefix + "-" +
                    threadCounter.getAndIncrement());
            // Every thread shares the one static handler.
            thread.setUncaughtExceptionHandler(uncaughtHandler);
            return thread;
        }

        public static class DefaultUncaughtHandler implements
                Thread.UncaughtExceptionHandler {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Logs only the exception message; the throwable is not rethrown, and the failing
                // thread ends.
                ErrorLogger.logErrorDetail("",
                        "FLNDefaultThreadFactory", "捕捉线程异常", e.getMessage());
            }
        }
    }
}
