/*
 * With one abstract method, a lambda can implement it.
 */
package com.welsavex.base;

/** Held in ActivityListeners.destroyListeners: told when a screen of the app goes away. */
public interface ShareCallback {
    void unlockInput();
}
