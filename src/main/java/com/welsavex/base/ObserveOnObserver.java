/*
 * Sits between the source and downstream. onSubscribe runs on the caller's thread and hands
 * downstream this object as its Disposable, while each signal is queued as a Runnable and drained
 * by run on the scheduler.
 */
package com.welsavex.base;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** Passes the signals on to downstream on the scheduler, in order; nothing once disposed. */
public class ObserveOnObserver<T> extends DisposableRef implements SingleSubscriber<T>, Runnable {
    final SingleSubscriber<? super T> downstream;
    final Scheduler scheduler;
    final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
    final AtomicInteger pending = new AtomicInteger();

    public ObserveOnObserver(SingleSubscriber<? super T> downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(this, d);
        downstream.onSubscribe(this);
    }

    @Override
    public void onSuccess(T value) {
        post(() -> downstream.onSuccess(value));
    }

    @Override
    public void onError(Throwable e) {
        post(() -> downstream.onError(e));
    }

    @Override
    public void onComplete() {
        post(downstream::onComplete);
    }

    void post(Runnable signal) {
        queue.offer(signal);
        // pending counts the queued signals. Only the call that moves it from 0 schedules a drain,
        // so one run is active at a time and order is kept.
        if (pending.getAndIncrement() == 0) {
            scheduler.scheduleDirect(this);
        }
    }

    /** Delivers the queued signals on the scheduler's thread. */
    @Override
    public void run() {
        do {
            Runnable signal = queue.poll();
            // A disposed observer still polls each signal without running it, so pending still
            // counts down to 0 and the drain ends.
            if (!isDisposed()) {
                signal.run();
            }
        } while (pending.decrementAndGet() != 0);
    }
}
