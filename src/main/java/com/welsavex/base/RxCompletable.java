/*
 * Abstract completable base with a static factory for a delayed completion on a given scheduler.
 */
package com.welsavex.base;

import java.util.concurrent.TimeUnit;

/** Base of the completable sources: they signal only onComplete or onError. */
public abstract class RxCompletable extends ErrorReporter<Object> {
    public static TimerCompletable timer(long delay, TimeUnit unit, Scheduler scheduler) {
        return new TimerCompletable(delay, unit, scheduler);
    }
}
