/*
 * Builds ScheduledThreadPoolExecutors whose threads take their names from a prefix, share one
 * daemon setting and log uncaught exceptions. Rejected tasks are logged rather than thrown.
 * newScheduledThreadPool wires NamedThreadFactory and LoggingRejectedHandler together with the
 * same prefix.
 */
package com.yd.saas.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池工具类，提供统一的线程池创建和管理
 */
public abstract class ThreadPoolUtils {
    
    /**
     * 创建命名的定时任务线程池
     * 
     * @param corePoolSize 核心线程数
     * @param threadPrefix 线程名前缀
     * @param isDaemon 是否为守护线程
     * @return 配置好的定时任务线程池
     */
    public static ScheduledThreadPoolExecutor newScheduledThreadPool(
            int corePoolSize, String threadPrefix, boolean isDaemon) {
        
        ThreadFactory threadFactory = new NamedThreadFactory(threadPrefix, isDaemon);
        // A ScheduledThreadPoolExecutor's work queue is unbounded, so rejection is reached mainly
        // after the pool is shut down.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(
                corePoolSize, threadFactory);
        
        // 设置拒绝策略
        executor.setRejectedExecutionHandler(new LoggingRejectedHandler(threadPrefix));
        
        return executor;
    }
    
    /**
     * 命名线程工厂
     */
    public static class NamedThreadFactory implements ThreadFactory {
        public final String namePrefix;
        public final boolean daemon;
        /**
         * Starts at 1 and increases with each thread created, so prefix "ad" gives "ad-thread-1"
         * and then "ad-thread-2".
         */
        public int threadCount = 1;
        
        public NamedThreadFactory(String namePrefix, boolean daemon) {
            this.namePrefix = namePrefix;
            this.daemon = daemon;
        }
        
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, namePrefix + "-thread-" + threadCount++);
            // Daemon threads do not keep the JVM running once every non-daemon thread has ended.
            thread.setDaemon(daemon);
            
            // 设置异常处理器
            thread.setUncaughtExceptionHandler((t, e) -> {
                // Tasks submitted to a ScheduledThreadPoolExecutor have their exceptions captured
                // in their futures, so this handler sees only errors that escape the worker thread
                // itself.
                SurfLog.logException("ThreadPoolUtils", 
                        "Uncaught exception in thread: " + t.getName(), e);
            });
            
            // 设置线程优先级
            thread.setPriority(Thread.NORM_PRIORITY);
            
            return thread;
        }
    }
    
    /**
     * 记录日志的拒绝处理器
     */
    public static class LoggingRejectedHandler implements RejectedExecutionHandler {
        public final String threadPoolName;
        
        public LoggingRejectedHandler(String threadPoolName) {
            this.threadPoolName = threadPoolName;
        }
        
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The rejected task is dropped after this log line, which includes the current queue
            // size; the caller gets no exception and the task never runs.
            SurfLog.logWarn("ThreadPoolUtils", 
                    "Task rejected by " + threadPoolName + 
                    " thread pool, queue size: " + executor.getQueue().size());
        }
    }
}
