package com.welsavex.base;

/** A scheduler as it is passed around (MainThreadScheduler, TaskScheduler). */
public abstract class RxScheduler extends Scheduler {
}
