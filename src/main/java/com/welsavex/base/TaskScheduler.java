package com.welsavex.base;

/** Scheduler for background work; the one instance is the IoScheduler in RxSchedulers.IO. */
public abstract class TaskScheduler extends RxScheduler {
}
