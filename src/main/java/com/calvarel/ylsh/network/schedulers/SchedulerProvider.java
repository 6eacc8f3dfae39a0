/*
 * Supplies RxJava schedulers through one shared instance, created on first use. Its transformer
 * runs the upstream work on the io pool and hands results to the Android main thread.
 */
package com.calvarel.ylsh.network.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers: work on the io pool, results on the Android main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    /**
     * Volatile so that another thread never sees a half-built instance during double-checked
     * locking.
     */
    private static volatile SchedulerProvider INSTANCE;

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        if (INSTANCE == null) {
            synchronized (SchedulerProvider.class) {
                // The second check, made under the lock, stops two threads that both passed the
                // first check from each creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new SchedulerProvider();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn puts the source on io. observeOn moves everything after it to the main
        // thread, so subscriber callbacks added by compose may touch views.
        return observable -> observable.subscribeOn(io()).observeOn(ui());
    }
}
