/*
 * Moves subscription onto a scheduler. The observer first receives the wrapper as its Disposable,
 * and then the same wrapper is scheduled to subscribe the source.
 */
package com.welsavex.base;

/** Subscribes the source on the scheduler. */
public class SubscribeOnCompletable extends RxCompletable {
    final ErrorReporter<?> source;
    final Scheduler scheduler;

    public SubscribeOnCompletable(ErrorReporter<?> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleSubscriber<? super Object> observer) {
        SubscribeOnCompletableObserver parent = new SubscribeOnCompletableObserver(observer, source);
        observer.onSubscribe(parent);
        // The scheduler's handle is stored in parent.task, which SubscribeOnObserver.dispose also
        // disposes.
        DisposableHelper.replace(parent.task, scheduler.scheduleDirect(parent));
    }
}
