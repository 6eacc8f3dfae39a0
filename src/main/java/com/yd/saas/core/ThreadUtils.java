/*
 * Provides a shared fixed-size thread pool and a main-thread Handler. runOnUiThread runs a task
 * inline on the main thread or posts it there. execute passes through the pool only to post the
 * task, so the task itself always runs on the main thread.
 */
package com.yd.saas.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtils {
   /**
    * At least 5 threads: 8 processors give 8, and 4 give 5.
    */
   public static final int CPU_POOL_SIZE = Math.max(Runtime.getRuntime().availableProcessors(), 5);
   public static final ThreadPoolExecutor threadPool;
   public static final Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

   public ThreadUtils() {
   }

   public static void runOnUiThread(Runnable runnable) {
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         runnable.run();
      } else {
         mainHandler.post(runnable);
      }

   }
   
   /**
    * The pool thread only posts to mainHandler, so the runnable should not do long work.
    */
   public static void execute(final Runnable runnable) {
      threadPool.execute(new Runnable() {
         public void run() {
            mainHandler.post(runnable);
         }
      });
   }

   static {
      // Core and maximum size are equal, so the pool never grows past CPU_POOL_SIZE. Once 128
      // tasks are waiting, further tasks are logged and dropped.
      threadPool = new ThreadPoolExecutor(CPU_POOL_SIZE, CPU_POOL_SIZE, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(128), new RejectedExecutionHandler() {
         public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            SurfLog.logError("ThreadUtils", "Task rejected by ThreadUtils pool, queue size: " + executor.getQueue().size());
         }
      });
   }
}
