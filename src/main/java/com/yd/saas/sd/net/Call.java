/*
 * Cancellation handle that pairs a flag with the submitted Future; whichever of cancel and setTask
 * runs second sees the other's write and interrupts the task, so cancelling before the Future is
 * bound still stops it.
 */
package com.yd.saas.sd.net;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Call {
    public volatile Future<?> task;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /** 绑定 Future（submit 后调用） */
    public void setTask(Future<?> task) {
        this.task = task;
        if (cancelled.get() && task != null) {
            task.cancel(true);
        }
    }

    public void cancel() {
        if (cancelled.compareAndSet(false, true)) {
            Future<?> f = task;
            if (f != null) {
                f.cancel(true); // 中断执行线程
            }
        }
    }

    public boolean isCancelled() {
        return cancelled.get();
    }
}
