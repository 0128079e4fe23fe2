/*
 * Operator factories for observable sources. Each returns a new source that wraps this one, so
 * calls can be chained.
 */
package com.welsavex.base;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/** Base of the observable sources (RxObservable, RxSource and their operators). */
public abstract class BaseFlowable<T> extends ErrorReporter<T> {

    /** Emits 0L once the delay has passed, on the scheduler, then completes. */
    public static RxObservable<Long> timer(long delay, TimeUnit unit, Scheduler scheduler) {
        return new RxObservable<Long>() {
            @Override
            public void subscribeActual(SingleSubscriber<? super Long> observer) {
                // This runs once per subscription, so each subscriber gets its own timer.
                TimerCompletable.start(observer, 0L, delay, unit, scheduler);
            }
        };
    }

    public RxObservable<T> subscribeOn(Scheduler scheduler) {
        return new OperatorSource<>(this, scheduler, 3);
    }

    public ObserveOnObservable<T> observeOn(Scheduler scheduler) {
        return new ObserveOnObservable<>(this, scheduler);
    }

    public <R> RxObservable<R> map(Function<? super T, ? extends R> mapper) {
        // The same OperatorSource class as subscribeOn, with mode 2, carrying a mapper instead of
        // a scheduler.
        return new OperatorSource<>(this, mapper, 2);
    }
}
