/*
 * Declares the single lockInput callback that its holders call on implementers.
 */
package com.welsavex.base;

/** Held in ActivityListeners.createListeners: told when another screen of the app is created over it. */
public interface ImageListener {
    void lockInput();
}
