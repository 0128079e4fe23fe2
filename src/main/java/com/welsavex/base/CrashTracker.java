/*
 * Singleton error sink. Holder.INSTANCE is created when Holder is first touched, and report hands
 * every throwable to ErrorReporter.report unchanged.
 */
package com.welsavex.base;

/** Reports handled errors as non-fatal crashes; the reporter is this one object. */
public class CrashTracker {
    public final CrashTracker reporter = this;

    public void report(Throwable e) {
        ErrorReporter.report(e);
    }

    public static final class Holder {
        public static final CrashTracker INSTANCE = new CrashTracker();
    }
}
