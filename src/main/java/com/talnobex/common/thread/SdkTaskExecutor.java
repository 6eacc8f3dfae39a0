/*
 * Routes work to per-scene ThreadPoolExecutors created lazily on first use, to the main thread
 * through one shared Handler, and to delayed or periodic runs through SdkScheduledTask. Most entry
 * points wrap the Runnable with safe, so a thrown exception is logged instead of escaping;
 * submitOnIoWorker submits its Callable unwrapped. Under strict runtime config, executorScene
 * folds scenes onto two shared pools. release cancels registered scheduled tasks and shuts every
 * pool down, after which executor builds fresh pools on the next call.
 */
package com.talnobex.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnobex.dexg;
import com.talnobex.okhttp.dispatch.SdkRuntimeConfig;
import com.talnobex.okhttp.utils.MMThreadFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SdkTaskExecutor {
    /**
     * 中文注释：各任务场景对应的线程池
     */
    public static final Map<SdkTaskScene, ThreadPoolExecutor> EXECUTORS = new ConcurrentHashMap<>();

    /**
     * 中文注释：定时任务集合，在 release 时取消所有定时任务
     */
    public static final Set<SdkScheduledTask> SCHEDULED_TASKS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * 中文注释：SDK 主线程 Handler，用于 UI 线程任务调度
     */
    public static volatile Handler mainHandler;

    public static final String TAG = dexg.dexa("XN`TelUbtlFyfdvups");

    /**
     * 中文注释：条屏业务核心工作线程 - AD_WORKER 场景执行
     *
     * @param runnable 用于配置业务的执行任务
     */
    public static void runOnAdWorker(Runnable runnable) {
        execute(SdkTaskScene.AD_WORKER, runnable);
    }

    /**
     * 中文注释：条屏业务核心工作线程 - AD_WORKER 场景执行，如果在主线程则切换到子线程执行，否则直接在当前线程执行
     *
     * @param runnable 用于配置业务的执行任务
     */
    public static void runOnAdWorkerIfMain(Runnable runnable) {
        // Off the main thread the runnable executes synchronously on the caller's thread, so this
        // returns only after it ends, with any exception logged rather than thrown; the CPU and IO
        // variants below behave the same way.
        if (isMainThread()) {
            runOnAdWorker(runnable);
        } else {
            runSafely(runnable);
        }
    }

    /**
     * 中文注释：... 后台工作线程 - CPU_WORKER 场景执行
     *
     * @param runnable 线程执行任务
     */
    public static void runOnCpuWorker(Runnable runnable) {
        execute(SdkTaskScene.CPU_WORKER, runnable);
    }

    /**
     * 中文注释：... 后台工作线程 - CPU_WORKER 场景执行，如果在主线程则切换到子线程执行，否则直接在当前线程执行
     *
     * @param runnable 用于配置业务的执行任务
     */
    public static void runOnCpuWorkerIfMain(Runnable runnable) {
        if (isMainThread()) {
            runOnCpuWorker(runnable);
        } else {
            runSafely(runnable);
        }
    }

    /**
     * 中文注释：... 后台工作线程 - IO_WORKER 场景执行
     *
     * @param runnable 线程执行任务
     */
    public static void runOnIoWorker(Runnable runnable) {
        execute(SdkTaskScene.IO_WORKER, runnable);
    }

    /**
     * 中文注释：... 后台工作线程 - IO_WORKER 场景执行，如果在主线程则切换到子线程执行，否则直接在当前线程执行
     *
     * @param runnable 用于配置业务的执行任务
     */
    public static void runOnIoWorkerIfMain(Runnable runnable) {
        if (isMainThread()) {
            runOnIoWorker(runnable);
        } else {
            runSafely(runnable);
        }
    }

    /**
     * 中文注释：... 线程 - PRE_INIT 场景执行
     *
     * @param runnable 线程执行任务
     */
    public static void runOnPreInit(Runnable runnable) {
        execute(SdkTaskScene.PRE_INIT, runnable);
    }

    /**
     * 中文注释：在主线程执行任务，如果当前已在主线程则直接执行
     *
     * @param runnable 用于配置选项的执行任务
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runSafely(runnable);
        } else {
            // From a background thread the runnable is only queued, so this returns before it
            // runs.
            mainHandler().post(safe(runnable));
        }
    }

    /**
     * 中文注释：在主线程延迟执行任务
     *
     * @param runnable    用于配置选项的执行任务
     * @param delayMillis 延迟时间，单位：毫秒
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // A zero or negative delay runs the task at once, inline if already on the main thread,
        // instead of posting it.
        if (delayMillis <= 0L) {
            runOnUiThread(runnable);
            return;
        }
        mainHandler().postDelayed(safe(runnable), delayMillis);
    }

    /**
     * Returns the posted wrapper, because removeCallbacks needs that exact object to cancel the
     * post; null means nothing is pending because the task already ran or was posted immediately.
     */
    public static Runnable runOnUiThreadDelayedCancelable(Runnable runnable, long delayMillis) {
        if (delayMillis <= 0L) {
            runOnUiThread(runnable);
            return null;
        }
        Runnable safeRunnable = safe(runnable);
        mainHandler().postDelayed(safeRunnable, delayMillis);
        return safeRunnable;
    }

    /**
     * 中文注释：安全执行 Runnable，捕获并记录异常
     *
     * @param runnable 待执行的 Runnable
     */
    public static void runSafely(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            runnable.run();
        } catch (Throwable e) {
            // Catching Throwable also swallows Errors; the stack trace is logged and the caller
            // never sees the failure.
            Log.e(TAG, dexg.dexa("ubtl!fydfqujpo!") + Log.getStackTraceString(e));
        }
    }

    /**
     * 中文注释：调度延迟任务
     *
     * @param runnable  待调度的 Runnable
     * @param delay     延迟时间
     * @param timeUnit  时间单位
     * @return 定时任务，可用于取消
     */
    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        // A one-shot task has period 0 and is not periodic, so its future completes after a single
        // run.
        SdkScheduledTask task = new SdkScheduledTask(safe(runnable), delay, 0L, timeUnit, false);
        task.start();
        return task;
    }

    /**
     * 中文注释：调度固定频率的周期性任务
     *
     * @param runnable       待调度的 Runnable
     * @param initialDelay   首次延迟时间
     * @param period         执行周期
     * @param timeUnit       时间单位
     * @return 定时任务，可用于取消
     */
    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        // Wrapping with safe keeps an exception in one run from escaping the body, so later
        // periodic runs still occur.
        SdkScheduledTask task = new SdkScheduledTask(safe(runnable), initialDelay, period, timeUnit, true);
        task.start();
        return task;
    }

    /**
     * 中文注释：关闭预请求线程池
     */
    public static void shutdownPreInit() {
        shutdown(SdkTaskScene.PRE_INIT);
    }

    /**
     * 中文注释：提交任务到条屏业务核心工作线程池
     *
     * @param runnable 用于配置选项的执行任务
     * @return 任务执行 Future
     */
    public static Future<?> submitOnAdWorker(Runnable runnable) {
        // Because the runnable is wrapped, the Future completes normally even when the body
        // throws, so get reports no ExecutionException for it.
        return executor(SdkTaskScene.AD_WORKER).submit(safe(runnable));
    }

    /**
     * 中文注释：提交任务到 .. 后台工作线程池
     *
     * @param runnable 用于配置选项的执行任务
     * @return 任务执行 Future
     */
    public static Future<?> submitOnCpuWorker(Runnable runnable) {
        return executor(SdkTaskScene.CPU_WORKER).submit(safe(runnable));
    }

    /**
     * 中文注释：提交任务到 .. 后台工作线程池
     *
     * @param callable 用于配置选项的执行任务
     * @return 任务执行 Future，返回值为 Integer 类型
     */
    public static Future<Integer> submitOnIoWorker(Callable<Integer> callable) {
        // The Callable is not wrapped, so its exceptions surface through the Future's get as
        // ExecutionException.
        return executor(SdkTaskScene.IO_WORKER).submit(callable);
    }

    /**
     * 中文注释：从定时任务集合中移除已完成的任务
     *
     * @param task 已完成的定时任务
     */
    public static void unregisterScheduledTask(SdkScheduledTask task) {
        SCHEDULED_TASKS.remove(task);
    }

    /**
     * 执行任务
     *
     * @param scene    任务场景
     * @param runnable 任务执行体
     */
    public static void execute(SdkTaskScene scene, Runnable runnable) {
        executor(scene).execute(safe(runnable));
    }

    /**
     * 获取指定场景的线程池
     *
     * @param scene 任务场景
     * @return 线程池
     */
    public static ThreadPoolExecutor executor(SdkTaskScene scene) {
        SdkTaskScene safeScene = executorScene(scene);
        // Double-checked creation: a lock-free read first, then a re-read under the class lock, so
        // concurrent callers build only one pool per scene. A shut-down or terminated pool is
        // treated as missing and replaced.
        ThreadPoolExecutor executor = EXECUTORS.get(safeScene);
        if (isAvailable(executor)) {
            return executor;
        }
        synchronized (SdkTaskExecutor.class) {
            executor = EXECUTORS.get(safeScene);
            if (isAvailable(executor)) {
                return executor;
            }
            executor = new ThreadPoolExecutor(
                    safeScene.corePoolSize(),
                    safeScene.maximumPoolSize(),
                    safeScene.keepAliveSeconds(),
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<>(safeScene.queueCapacity()),
                    new MMThreadFactory(safeScene.threadName()),
                    safeScene.rejectedExecutionHandler());
            // Core threads also exit after keepAliveSeconds idle, so an unused pool holds no
            // threads.
            executor.allowCoreThreadTimeOut(true);
            EXECUTORS.put(safeScene, executor);
            return executor;
        }
    }

    public static SdkTaskScene executorScene(SdkTaskScene scene) {
        // Outside strict mode each scene keeps its own pool. In strict mode, for example,
        // IO_WORKER maps to STRICT_TASK_WORKER and AD_WORKER to STRICT_CORE_WORKER, while PRE_INIT
        // and any other scene map to themselves.
        if (!SdkRuntimeConfig.isStrict()) {
            return scene;
        }
        if (scene == SdkTaskScene.AD_WORKER || scene == SdkTaskScene.CPU_WORKER) {
            return SdkTaskScene.STRICT_CORE_WORKER;
        }
        if (scene == SdkTaskScene.IO_WORKER || scene == SdkTaskScene.SCHEDULE_WORKER) {
            return SdkTaskScene.STRICT_TASK_WORKER;
        }
        return scene;
    }

    public static boolean isAvailable(ThreadPoolExecutor executor) {
        return executor != null && !executor.isShutdown() && !executor.isTerminated();
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static Handler mainHandler() {
        // Lazy creation with the same double-checked pattern; the volatile field makes the new
        // Handler visible to other threads.
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (SdkTaskExecutor.class) {
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }

    /**
     * 中文注释：将定时任务注册到集合中，用于 release 时取消
     *
     * @param task 定时任务
     */
    public static void registerScheduledTask(SdkScheduledTask task) {
        SCHEDULED_TASKS.add(task);
    }

    /**
     * 中文注释：取消所有定时任务并关闭所有线程池
     */
    public static void release() {
        for (SdkScheduledTask task : SCHEDULED_TASKS) {
            // cancel calls finish, which removes the task from this set during the loop; the
            // ConcurrentHashMap-backed set tolerates that, and clear afterwards drops anything
            // still left.
            task.cancel(true);
        }
        SCHEDULED_TASKS.clear();
        for (ThreadPoolExecutor executor : EXECUTORS.values()) {
            // shutdownNow interrupts running workers and discards queued tasks; clearing the map
            // then lets executor create new pools on later calls.
            executor.shutdownNow();
        }
        EXECUTORS.clear();
    }

    /**
     * 中文注释：移除主线程 Handler 中的延迟任务
     *
     * @param runnable 要移除的 Runnable
     */
    public static void removeCallbacks(Runnable runnable) {
        mainHandler().removeCallbacks(runnable);
    }

    /**
     * 中文注释：创建避免异常的Runable包装
     *
     * @param runnable Runable
     * @return 包装后的Runable
     */
    public static Runnable safe(Runnable runnable) {
        // Each call creates a new wrapper object, so removing a posted callback requires the
        // wrapper, not the original runnable.
        return () -> runSafely(runnable);
    }

    public static void shutdown(SdkTaskScene scene) {
        ThreadPoolExecutor executor;
        synchronized (SdkTaskExecutor.class) {
            // Removal happens under the class lock so it cannot interleave with executor creating
            // a pool; the removed pool finishes its queued work, and the next executor call for
            // the scene builds a new one.
            executor = EXECUTORS.remove(scene);
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    /**
     * 取得定时执行器
     *
     * @return 定时执行器
     */
    public static ThreadPoolExecutor scheduleExecutor() {
        // SdkScheduledTask submits its bodies here; in strict mode this resolves to the
        // STRICT_TASK_WORKER pool.
        return executor(SdkTaskScene.SCHEDULE_WORKER);
    }
}
