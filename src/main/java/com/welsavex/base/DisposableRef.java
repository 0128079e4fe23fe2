/*
 * An atomic slot that stores a subscription's current Disposable and becomes the DISPOSED sentinel
 * when it is cancelled.
 */
package com.welsavex.base;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the current Disposable of a subscription. Disposing it disposes what it holds, and anything
 * put in later (see DisposableHelper.replace). Left empty it is a plain cancelled flag.
 */
public class DisposableRef extends AtomicReference<Disposable> implements Disposable {
    @Override
    public void dispose() {
        // The atomic swap means two concurrent dispose calls dispose the held value only once; the
        // second call finds DISPOSED, whose dispose does nothing.
        Disposable current = getAndSet(DisposableHelper.DISPOSED);
        if (current != null) {
            current.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
