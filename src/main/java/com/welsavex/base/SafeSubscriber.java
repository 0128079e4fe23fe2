/*
 * Adds no behaviour; it passes the scope and the value consumer to ScopedObserver.
 */
package com.welsavex.base;

import java.util.function.Consumer;

/** A ScopedObserver: takes each value until the scope completes. */
public class SafeSubscriber<T> extends ScopedObserver<T> {
    public SafeSubscriber(DeferredCompletable scope, Consumer<? super T> onNext) {
        super(scope, onNext);
    }
}
