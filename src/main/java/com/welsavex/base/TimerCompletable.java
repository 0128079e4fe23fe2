/*
 * Completes after a delay. subscribeActual calls the static start with a null value, so start
 * skips onSuccess and the observer only ever gets onComplete once the scheduler fires.
 */
package com.welsavex.base;

import java.util.concurrent.TimeUnit;

/** Completes once the delay has passed, on the scheduler. */
public class TimerCompletable extends RxCompletable {
    final long delay;
    final TimeUnit unit;
    final Scheduler scheduler;

    TimerCompletable(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleSubscriber<? super Object> observer) {
        start(observer, null, delay, unit, scheduler);
    }

    /** After the delay, on the scheduler: emits value unless it is null, then completes. */
    static <T> void start(SingleSubscriber<? super T> observer, T value, long delay, TimeUnit unit, Scheduler scheduler) {
        DisposableRef ref = new DisposableRef();
        // The observer gets the ref before anything is scheduled. The scheduler's handle then goes
        // into that same ref, so the observer's Disposable and the pending work share one holder.
        observer.onSubscribe(ref);
        DisposableHelper.replace(ref, scheduler.schedule(() -> {
            if (value != null) {
                observer.onSuccess(value);
            }
            observer.onComplete();
        }, delay, unit));
    }
}
