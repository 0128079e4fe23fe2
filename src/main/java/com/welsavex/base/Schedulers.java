/*
 * Exposes the same IO scheduler instance under the name IO.
 */
package com.welsavex.base;

public final class Schedulers {
    public static final Scheduler IO = RxSchedulers.IO;
}
