/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.TaskExecutor, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd;

/** Runs named tasks on background threads. */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void executeIoNamed(Runnable task, String name) {
        com.yd.saas.core.SafeAsyncExecutor.executeIoNamed(task, name);
    }
}
