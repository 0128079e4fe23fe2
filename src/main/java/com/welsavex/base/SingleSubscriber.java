/*
 * onComplete has an empty default, so a subscriber that only needs a value or an error implements
 * the other three methods.
 */
package com.welsavex.base;

/**
 * Receives the signals of every source: onSubscribe first, then onSuccess for each value (a single
 * sends one, a completable none), then onComplete or onError.
 */
public interface SingleSubscriber<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T value);

    void onError(Throwable e);

    default void onComplete() {
    }
}
