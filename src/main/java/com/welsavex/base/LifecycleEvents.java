package com.welsavex.base;

import androidx.lifecycle.LifecycleOwner;

/** Disposal scopes that end on a lifecycle event: forEvent is LifecycleScopes.from. */
public class LifecycleEvents extends LifecycleScopes {
    public static DisposeScope forEvent(LifecycleOwner owner, LifecycleEvent event) {
        return from(owner, event);
    }
}
