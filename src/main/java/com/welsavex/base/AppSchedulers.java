/*
 * A static shortcut to the main-thread scheduler, usable from code outside the Rx classes.
 */
package com.welsavex.base;

public final class AppSchedulers {
    /** The main-thread scheduler, same object as MainThreadScheduler.get(). */
    public static Scheduler main() {
        return MainThreadScheduler.get();
    }
}
