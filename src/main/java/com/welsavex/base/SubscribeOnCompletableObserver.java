/*
 * Acts both as the scheduled task and as the source's subscriber, so the source, started on the
 * scheduler thread, reports its Disposable into this ref through onSubscribe.
 */
package com.welsavex.base;

/** A SubscribeOnObserver that is also the scheduled task: run() subscribes the source. */
public class SubscribeOnCompletableObserver extends SubscribeOnObserver<Object> implements Runnable {
    final ErrorReporter<?> source;

    public SubscribeOnCompletableObserver(SingleSubscriber<? super Object> downstream, ErrorReporter<?> source) {
        super(downstream);
        this.source = source;
    }

    @Override
    public void run() {
        source.subscribe(this);
    }
}
