/*
 * Provides a main-thread runner and a shared four-thread IO pool whose threads are named with a
 * prefix and a running number.
 */
package com.yd.saas.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadUtils2 {
    // Main-thread handler.
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Shared IO pool.
    public static final ExecutorService ioExecutor =
            Executors.newFixedThreadPool(4, new NamedThreadFactory("InnoAds-io"));

    public static void runOnMain(Runnable task) {
        // Runs inline when already on the main looper, so callers there keep their order;
        // otherwise the task is posted to the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger counter = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names run prefix-1, prefix-2 and so on. The counter starts at 1 and is atomic, so
            // threads created concurrently get distinct numbers.
            Thread t = new Thread(r, namePrefix + "-" + counter.getAndIncrement());
            t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
