package com.welsavex.base;

/** Name under which the schedulers are passed around (MainThreadScheduler, TaskScheduler). */
public abstract class RxScheduler extends Scheduler {
}
