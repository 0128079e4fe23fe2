/*
 * Global sink for errors that reach no subscriber.
 */
package com.welsavex.base;

import android.util.Log;

public final class RxPlugins {
    /** An error no subscriber handles: it is logged and never rethrown, so it cannot crash the app. */
    public static void onError(Throwable e) {
        Logger.error("RxPlugins.onError: %s", Log.getStackTraceString(e));
    }
}
