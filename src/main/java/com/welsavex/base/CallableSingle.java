/*
 * Wraps work in an RxSingle. With a Callable and a code, the work runs through a TaskSource, using
 * code 1 by default. Given only a Scheduler, it wraps a 300-unit BaseFlowable timer, and the
 * public constructor fixes the unit to milliseconds.
 */
package com.welsavex.base;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** code 1 = fromCallable. Built from a Scheduler it is a timer: emits 0L after 300 ms on it. */
public class CallableSingle<T> extends RxSingle<T> {
    public CallableSingle(int code, Callable<? extends T> callable) {
        super(new TaskSource<>(code, callable));
    }

    public CallableSingle(Callable<? extends T> callable) {
        this(1, callable);
    }

    public CallableSingle(Scheduler scheduler) {
        this(TimeUnit.MILLISECONDS, scheduler);
    }

    @SuppressWarnings("unchecked")
    CallableSingle(TimeUnit unit, Scheduler scheduler) {
        // The timer's element type is not T, so the cast goes through a wildcard and stays
        // unchecked.
        super((ErrorReporter<T>) (ErrorReporter<?>) BaseFlowable.timer(300L, unit, scheduler));
    }
}
