/*
 * Callback for colour changes; the empty default lets an implementer skip it.
 */
package com.welsavex.base;

/** Held in ActivityListeners.colorListeners. */
public interface ColorListener {
    default void onColorChanged() {
    }
}
