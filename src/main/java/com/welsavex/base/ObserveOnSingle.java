/*
 * Reuses ObserveOnObservable inside an RxSingle, so both follow the same scheduling path.
 */
package com.welsavex.base;

/** Delivers the single's signals on the scheduler. */
public class ObserveOnSingle<T> extends RxSingle<T> {
    public ObserveOnSingle(ErrorReporter<T> source, Scheduler scheduler) {
        super(new ObserveOnObservable<>(source, scheduler));
    }
}
