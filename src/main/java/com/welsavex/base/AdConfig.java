/*
 * A single mutable holder whose public fields callers write directly. loaded starts false and the
 * other fields stay null until a result is stored.
 */
package com.welsavex.base;

/** The remote config; AdHolder.config and Config.instance are this one object. */
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    public boolean loaded;
    /** The coupon (an Ab) of the last result that passed. */
    public Object coupon;
    /** That result itself. */
    public Object value;
}
