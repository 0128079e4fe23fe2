/*
 * Pairs a source with a DeferredCompletable scope and wraps every subscriber before passing it to
 * the source. The overloads differ only in the wrapper: a ScopedObserver for a value consumer or
 * for a full subscriber (with code 3), and a ScopedCompletableObserver for a completion action.
 */
package com.welsavex.base;

import java.util.function.Consumer;

/** A source bound to a scope: each subscribe is disposed when the scope completes. */
public class AutoDisposingMaybe<T> {
    final ErrorReporter<T> source;
    final DeferredCompletable scope;

    public AutoDisposingMaybe(ErrorReporter<T> source, DeferredCompletable scope) {
        this.source = source;
        this.scope = scope;
    }

    public void subscribe(Consumer<? super T> onNext) {
        source.subscribe(new ScopedObserver<T>(scope, onNext));
    }

    public void subscribe(Runnable onComplete) {
        source.subscribe(new ScopedCompletableObserver(scope, onComplete));
    }

    public void subscribe(SingleSubscriber<? super T> subscriber) {
        source.subscribe(new ScopedObserver<T>(scope, subscriber, 3));
    }
}
