/*
 * The cancel handle of a subscription: dispose stops it, and isDisposed reports whether that has
 * happened.
 */
package com.welsavex.base;

/** A subscription or scheduled task that can be cancelled. */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
