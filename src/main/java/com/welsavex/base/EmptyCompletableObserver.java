/*
 * A terminal subscriber that drops both the subscription handle and the value, so only errors have
 * any effect.
 */
package com.welsavex.base;

/** Ignores completion; an error goes to RxPlugins.onError. */
public class EmptyCompletableObserver implements SingleSubscriber<Object> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onError(Throwable e) {
        RxPlugins.onError(e);
    }
}
