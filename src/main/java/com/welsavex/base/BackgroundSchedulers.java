/*
 * Gives the shared IO scheduler a name; it is the same object as RxSchedulers.IO.
 */
package com.welsavex.base;

public final class BackgroundSchedulers {
    public static final TaskScheduler io = RxSchedulers.IO;
}
