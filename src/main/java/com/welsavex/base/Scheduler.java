/*
 * Base scheduler. schedule wraps the Runnable in a Task, hands it to the subclass's execute with
 * the delay in milliseconds, and returns the Task as its Disposable. scheduleDirect is schedule
 * with no delay.
 */
package com.welsavex.base;

import java.util.concurrent.TimeUnit;

/** Runs tasks on its thread(s). Disposing a scheduled task keeps it from running. */
public abstract class Scheduler {
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        Task task = new Task(run);
        // Sub-millisecond delays truncate toward zero, so a delay of 900 microseconds runs with no
        // delay.
        execute(task, unit.toMillis(delay));
        return task;
    }

    public Disposable scheduleDirect(Runnable run) {
        return schedule(run, 0L, TimeUnit.MILLISECONDS);
    }

    abstract void execute(Runnable task, long delayMillis);

    static final class Task extends DisposableRef implements Runnable {
        final Runnable run;

        Task(Runnable run) {
            this.run = run;
        }

        @Override
        public void run() {
            // Disposal is checked only when the task starts; disposing it while run is executing
            // does not stop it.
            if (!isDisposed()) {
                run.run();
            }
        }
    }
}
