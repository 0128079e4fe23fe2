/*
 * Inherits LifecycleScopes and only adds another name; each call returns a new DisposeScope for
 * the owner and event.
 */
package com.welsavex.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** Disposal scopes that end on a lifecycle event: forEvent is LifecycleScopes.from. */
public class LifecycleEvents extends LifecycleScopes {
    public static DisposeScope forEvent(LifecycleOwner owner, Lifecycle.Event event) {
        return from(owner, event);
    }
}
