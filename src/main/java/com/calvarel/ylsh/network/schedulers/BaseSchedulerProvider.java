/*
 * Supplies RxJava computation, io and ui schedulers, plus a transformer that applies schedulers to
 * an Observable.
 */
package com.calvarel.ylsh.network.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {
    Scheduler computation();
    Scheduler io();
    Scheduler ui();

    <T> ObservableTransformer<T, T> applySchedulers();
}
