package com.welsavex.base;

import androidx.lifecycle.LifecycleOwner;

/** LifecycleScopes under another name; forEvent is from. */
public class LifecycleEvents extends LifecycleScopes {
    public static DisposeScope forEvent(LifecycleOwner owner, LifecycleEvent event) {
        return from(owner, event);
    }
}
