/*
 * Maybe variant of subscribeOn that only passes its source and scheduler, with a fixed code, up to
 * OperatorSource.
 */
package com.welsavex.base;

/** Subscribes the source on the scheduler (OperatorSource code 3). */
public class SubscribeOnMaybe<T> extends OperatorSource<T> {
    public SubscribeOnMaybe(ErrorReporter<T> source, Scheduler scheduler) {
        super(source, scheduler, 3);
    }
}
