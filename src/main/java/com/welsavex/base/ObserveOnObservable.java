/*
 * Each subscription wraps the observer in a new ObserveOnObserver, so every subscriber gets its
 * own queue.
 */
package com.welsavex.base;

/** Delivers the source's signals on the scheduler. */
public class ObserveOnObservable<T> extends RxSource<T> {
    final ErrorReporter<T> source;
    final Scheduler scheduler;

    public ObserveOnObservable(ErrorReporter<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleSubscriber<? super T> observer) {
        // The upstream subscribe happens on the subscribing thread; only the signals move to the
        // scheduler.
        source.subscribe(new ObserveOnObserver<T>(observer, scheduler));
    }
}
