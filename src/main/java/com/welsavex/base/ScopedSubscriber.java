/*
 * Uses the kind 0 constructor, so completion calls nothing and errors go to RxPlugins.onError.
 */
package com.welsavex.base;

import java.util.function.Consumer;

/** A ScopedObserver: takes each value until the scope completes. */
public class ScopedSubscriber<T> extends ScopedObserver<T> {
    public ScopedSubscriber(DeferredCompletable scope, Consumer<? super T> onNext) {
        super(scope, onNext);
    }
}
