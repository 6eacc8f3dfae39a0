/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.SafeAsyncExecutor, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on background threads; a task's exception is logged, not thrown. */
public final class SafeAsyncExecutor {

    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private SafeAsyncExecutor() {
    }

    public static void execute(Runnable task) {
        executeIoNamed(task, "FlowNet-task");
    }

    public static void executeIo(Runnable task) {
        executeIoNamed(task, "FlowNet-io");
    }

    public static void executeIoNamed(Runnable task, String name) {
        if (task == null) {
            return;
        }
        IO.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                Log.w("FlowNet", "task " + name + " failed", t);
            }
        });
    }
}
