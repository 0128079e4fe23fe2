/*
 * onComplete with no value calls nothing for kind 2, so a source that completes empty reaches the
 * BiConsumer only if it errors.
 */
package com.welsavex.base;

import java.util.function.BiConsumer;

/** Hands (value, null) or (null, error) to the BiConsumer unless the scope completes first. */
public class ScopedSingleObserver<T> extends ScopedObserver<T> {
    public ScopedSingleObserver(DeferredCompletable scope, BiConsumer<? super T, ? super Throwable> onEvent) {
        super(scope, onEvent, 2);
    }
}
