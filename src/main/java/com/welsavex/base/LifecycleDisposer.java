/*
 * Adds nothing to ScopedConverter; its constructor is package-private.
 */
package com.welsavex.base;

/** A ScopedConverter made by LifecycleBinder. */
public class LifecycleDisposer extends ScopedConverter {
    LifecycleDisposer(DisposeScope scope) {
        super(scope);
    }
}
