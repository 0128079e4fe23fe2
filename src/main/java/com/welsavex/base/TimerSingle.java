/*
 * Hands only the time unit and the scheduler to CallableSingle; no delay or value is passed from
 * here.
 */
package com.welsavex.base;

import java.util.concurrent.TimeUnit;

/** Emits 0L 300 units after subscription, on the scheduler. */
public class TimerSingle extends CallableSingle<Long> {
    public TimerSingle(TimeUnit unit, Scheduler scheduler) {
        super(unit, scheduler);
    }
}
