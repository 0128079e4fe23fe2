/*
 * Adds nothing to ObserveOnObservable; source and scheduler pass straight through.
 */
package com.welsavex.base;

public class ObserveOnMaybe<T> extends ObserveOnObservable<T> {
    public ObserveOnMaybe(ErrorReporter<T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
