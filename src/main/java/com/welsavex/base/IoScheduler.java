/*
 * Schedules tasks on a fixed pool of four threads.
 */
package com.welsavex.base;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** IO work (network, files) on a thread pool. */
public class IoScheduler extends TaskScheduler {
    final ScheduledExecutorService pool = Executors.newScheduledThreadPool(4);

    @Override
    void execute(Runnable task, long delayMillis) {
        // Each task runs once after delayMillis; a delay of 0 runs it as soon as a pool thread is
        // free.
        pool.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
