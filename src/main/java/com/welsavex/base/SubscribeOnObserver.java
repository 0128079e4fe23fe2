/*
 * Relays every signal from the source unchanged to the downstream subscriber, while keeping one
 * disposable for each side of the scheduler hop.
 */
package com.welsavex.base;

/**
 * Downstream side of subscribeOn: task holds the scheduled subscription, the ref itself the
 * source's Disposable; disposing cancels both.
 */
public class SubscribeOnObserver<T> extends DisposableRef implements SingleSubscriber<T> {
    public final DisposableRef task = new DisposableRef();
    final SingleSubscriber<? super T> downstream;

    public SubscribeOnObserver(SingleSubscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(this, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        // One call disposes both handles: first the source's Disposable held in this ref, then the
        // scheduled work held in task.
        super.dispose();
        task.dispose();
    }
}
