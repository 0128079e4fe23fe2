/*
 * The three methods are identical: whatever kind of source is meant, each wraps the ErrorReporter
 * in an AutoDisposingMaybe tied to the inherited scope.
 */
package com.welsavex.base;

/** Binds sources to the scope: their subscriptions are disposed when it completes. */
public class LifecycleBinding extends ScopedConverter {
    /**
     * Package-private, so only this package creates bindings.
     */
    LifecycleBinding(DisposeScope scope) {
        super(scope);
    }

    public <T> AutoDisposingMaybe<T> completable(ErrorReporter<T> source) {
        return new AutoDisposingMaybe<>(source, scope);
    }

    public <T> AutoDisposingMaybe<T> observable(ErrorReporter<T> source) {
        return new AutoDisposingMaybe<>(source, scope);
    }

    public <T> AutoDisposingMaybe<T> single(ErrorReporter<T> source) {
        return new AutoDisposingMaybe<>(source, scope);
    }
}
