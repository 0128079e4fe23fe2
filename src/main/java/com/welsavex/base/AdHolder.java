/*
 * Gives the shared AdConfig a second name; both names refer to the same object.
 */
package com.welsavex.base;

public final class AdHolder {
    public static final AdConfig config = AdConfig.INSTANCE;
}
