/*
 * A single static flag shared by all code. It starts false, and nothing in this class sets it.
 */
package com.welsavex.base;

public final class AdState {
    /** True once the ads SDK has been initialised for a user who is not ad-free. */
    public static boolean initialized;
}
