/*
 * Each call builds a new DisposeScope from the owner and event; nothing is cached or shared.
 */
package com.welsavex.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** Scopes that complete when the owner reaches the event. */
public class LifecycleScopes {
    public static DisposeScope from(LifecycleOwner owner, Lifecycle.Event event) {
        return new DisposeScope(owner, event);
    }
}
