/*
 * Holds the one IoScheduler instance, created when this class loads.
 */
package com.welsavex.base;

/** The IO scheduler; Schedulers.IO, BackgroundSchedulers.io and SchedulerPool.background are this object. */
public final class RxSchedulers {
    public static final IoScheduler IO = new IoScheduler();
}
