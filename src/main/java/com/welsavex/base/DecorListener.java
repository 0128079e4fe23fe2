/*
 * Callback for decoration changes; the empty default lets an implementer ignore it.
 */
package com.welsavex.base;

/** Held in ActivityListeners.decorListeners. */
public interface DecorListener {
    default void onDecorChanged() {
    }
}
