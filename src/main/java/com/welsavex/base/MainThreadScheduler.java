/*
 * Singleton whose tasks are posted to a Handler bound to the main Looper.
 */
package com.welsavex.base;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main looper. */
public class MainThreadScheduler extends RxScheduler {
    static final MainThreadScheduler INSTANCE = new MainThreadScheduler();

    final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadScheduler get() {
        return INSTANCE;
    }

    @Override
    void execute(Runnable task, long delayMillis) {
        // A delay of 0 still posts the task, so it runs on a later loop pass and never inline.
        handler.postDelayed(task, delayMillis);
    }
}
