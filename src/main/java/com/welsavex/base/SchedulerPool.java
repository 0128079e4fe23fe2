/*
 * Exposes the shared IO scheduler under the name background.
 */
package com.welsavex.base;

public final class SchedulerPool {
    public static final Scheduler background = RxSchedulers.IO;
}
