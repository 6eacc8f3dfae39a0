/*
 * Implements a ScheduledFuture whose timing runs on the main-thread Handler from SdkTaskExecutor,
 * while the task body runs on the schedule thread pool. start registers the task and posts this
 * object with the remaining delay. run hands the body to the pool and, for periodic tasks, sets
 * the next time and calls start again. finish is reached through cancel, a one-shot completion or
 * a failed submit; it unregisters the task and releases the latch that get waits on.
 */
package com.talnobex.common.thread;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class SdkScheduledTask implements ScheduledFuture<Object>, Runnable {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean done = new AtomicBoolean(false);
    public final CountDownLatch finishLatch = new CountDownLatch(1);
    public final Runnable task;
    public final long periodMillis;
    public final boolean periodic;
    public volatile Future<?> runningFuture;
    public volatile long nextRunAtMillis;

    public SdkScheduledTask(Runnable task, long initialDelay, long period, TimeUnit timeUnit, boolean periodic) {
        this.task = task;
        // Negative periods and delays are clamped to 0, so a periodic task with a negative period
        // reposts with no delay.
        this.periodMillis = Math.max(0L, timeUnit.toMillis(period));
        this.periodic = periodic;
        this.nextRunAtMillis = System.currentTimeMillis() + Math.max(0L, timeUnit.toMillis(initialDelay));
    }

    private void finish() {
        // compareAndSet lets finish act only once, so the latch and unregister step happen a
        // single time even if cancel races with a completing run.
        if (done.compareAndSet(false, true)) {
            SdkTaskExecutor.unregisterScheduledTask(this);
            finishLatch.countDown();
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (done.get()) {
            return false;
        }
        // The flag is set before the pending post is removed, so a run already dispatched sees it
        // and finishes instead of submitting.
        cancelled.set(true);
        SdkTaskExecutor.mainHandler().removeCallbacks(this);
        Future<?> current = runningFuture;
        if (current != null) {
            current.cancel(mayInterruptIfRunning);
        }
        finish();
        return true;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        // Blocks until finish; for a periodic task that happens only through cancel or a failed
        // submit. The result is null because the wrapped Runnable produces no value.
        finishLatch.await();
        if (cancelled.get()) {
            throw new CancellationException();
        }
        return null;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!finishLatch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        if (cancelled.get()) {
            throw new CancellationException();
        }
        return null;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        long delay = nextRunAtMillis - System.currentTimeMillis();
        return unit.convert(delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isCancelled() {
        return cancelled.get();
    }

    @Override
    public boolean isDone() {
        return done.get();
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            finish();
            return;
        }
        try {
            runningFuture = SdkTaskExecutor.scheduleExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        // Only one-shot tasks complete here; a periodic task stays not done after
                        // each run.
                        if (!periodic) {
                            finish();
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            // If submission throws, the task finishes without rescheduling.
            finish();
            return;
        }
        if (periodic && !cancelled.get()) {
            // The next time is measured from this submission, not from when the body ends, so a
            // body slower than the period can overlap the next run if the pool has more than one
            // thread.
            nextRunAtMillis = System.currentTimeMillis() + periodMillis;
            start();
        }
    }

    public void start() {
        long delay = Math.max(0L, nextRunAtMillis - System.currentTimeMillis());
        // Registration repeats on every start; because the collection is a set, re-adding a task
        // already present changes nothing, and the task stays cancellable by release.
        SdkTaskExecutor.registerScheduledTask(this);
        SdkTaskExecutor.mainHandler().postDelayed(this, delay);
    }

    @Override
    public int compareTo(Delayed other) {
        // Only the sign of the difference is returned, so a large millisecond gap is never
        // narrowed to an int.
        long diff = getDelay(TimeUnit.MILLISECONDS) - other.getDelay(TimeUnit.MILLISECONDS);
        if (diff == 0L) {
            return 0;
        }
        return diff < 0L ? -1 : 1;
    }
}
