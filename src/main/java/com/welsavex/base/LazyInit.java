/*
 * Holds one shared instance; the class has no state or behaviour.
 */
package com.welsavex.base;

public final class LazyInit {
    public static final LazyInit instance = new LazyInit();
}
