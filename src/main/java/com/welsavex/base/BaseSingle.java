/*
 * A single that passes every subscriber on to the source it wraps. subscribeOn wraps its
 * scheduling operator in a BaseSingle again, so a chain keeps the single type.
 */
package com.welsavex.base;

import android.content.Context;

/**
 * Base of the single sources: one value then onComplete, or an error. A single runs the observable
 * source it is built on.
 */
public class BaseSingle<T> extends ErrorReporter<T> {
    final ErrorReporter<T> source;

    BaseSingle(ErrorReporter<T> source) {
        this.source = source;
    }

    public static Context appContext() {
        // A static shortcut that returns getContext().
        return getContext();
    }

    @Override
    public void subscribeActual(SingleSubscriber<? super T> observer) {
        source.subscribe(observer);
    }

    public BaseSingle<T> subscribeOn(Scheduler scheduler) {
        return new BaseSingle<>(new OperatorSource<>(this, scheduler, 3));
    }

    public ObserveOnSingle<T> observeOn(Scheduler scheduler) {
        return new ObserveOnSingle<>(this, scheduler);
    }
}
