/*
 * Runs a Callable synchronously on the subscribing thread. A local ref is checked before each
 * signal, so a subscriber that disposes during the call hears nothing.
 */
package com.welsavex.base;

import java.util.concurrent.Callable;

/** code 1 = fromCallable: calls the Callable on subscription and emits its result, then completes. */
public class TaskSource<T> extends RxSource<T> {
    final Callable<? extends T> callable;

    public TaskSource(int code, Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(SingleSubscriber<? super T> observer) {
        DisposableRef d = new DisposableRef();
        observer.onSubscribe(d);
        T value;
        try {
            value = callable.call();
        } catch (Throwable e) {
            // throwIfFatal is applied first. The error then reaches onError only if the subscriber
            // has not disposed meanwhile.
            throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onSuccess(value);
            observer.onComplete();
        }
    }
}
