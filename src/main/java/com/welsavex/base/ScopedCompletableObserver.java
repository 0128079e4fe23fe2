/*
 * Binds the Runnable as kind 1, so only onComplete reaches it, and errors go to RxPlugins.onError.
 */
package com.welsavex.base;

/** Runs the action when the source completes before the scope does. */
public class ScopedCompletableObserver extends ScopedObserver<Object> {
    public ScopedCompletableObserver(DeferredCompletable scope, Runnable onComplete) {
        super(scope, onComplete, 1);
    }
}
