/*
 * The package-private constructor means only code in com.welsavex.base creates one.
 */
package com.welsavex.base;

/** Carries the scope whose completion disposes the subscriptions bound to it. */
public class ScopedConverter {
    public final DisposeScope scope;

    ScopedConverter(DisposeScope scope) {
        this.scope = scope;
    }
}
