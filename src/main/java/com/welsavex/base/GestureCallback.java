/*
 * A single callback that a touch handler uses to ask for an input lock.
 */
package com.welsavex.base;

/** Told by the photo area's touch listener that a gesture on the photo begins. */
public interface GestureCallback {
    void onLockRequested();
}
