/*
 * Factories that wrap a DisposeScope in a ScopedConverter or a LifecycleBinding. Each call returns
 * a new object.
 */
package com.welsavex.base;

public class AutoDisposer {
    public static ScopedConverter autoDisposable(DisposeScope scope) {
        return new ScopedConverter(scope);
    }

    public static LifecycleBinding bind(DisposeScope scope) {
        return new LifecycleBinding(scope);
    }
}
