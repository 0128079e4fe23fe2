/*
 * log, error and warn each write to android.util.Log under one tag, then append to an in-memory
 * list guarded by the instance's lock.
 */
package com.welsavex.base;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** App-wide log: every line goes to android.util.Log and is kept in memory, in order, for the log screen. */
public final class Logger {
    public static final Logger instance = new Logger();
    private static final String TAG = "ColorPalette";

    private final List<String> lines = new ArrayList<>();

    public static void log(String message) {
        Log.d(TAG, message);
        instance.add(message);
    }

    public static void error(String format, Object... args) {
        // Formatting is skipped without args, so a lone message containing % is kept as is;
        // error("a %s", "b") gives "a b".
        String message = args.length == 0 ? format : String.format(format, args);
        Log.e(TAG, message);
        instance.add(message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
        add(message);
    }

    private synchronized void add(String line) {
        lines.add(line);
    }

    public synchronized List<String> lines() {
        // Returns a copy, so callers can read it while other threads keep logging.
        return new ArrayList<>(lines);
    }
}
