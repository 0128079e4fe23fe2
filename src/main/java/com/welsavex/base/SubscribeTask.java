/*
 * Runnable that subscribes the stored observer to the stored source on whatever thread runs it.
 */
package com.welsavex.base;

/** code 14 = subscribes the source with the observer (the scheduled half of subscribeOn). */
public class SubscribeTask implements Runnable {
    final SingleSubscriber observer;
    final ErrorReporter source;

    public SubscribeTask(SingleSubscriber observer, int code, ErrorReporter source) {
        this.observer = observer;
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        source.subscribe(observer);
    }
}
