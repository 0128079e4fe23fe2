/*
 * A mutable holder with one public field that is zero until assigned.
 */
package com.welsavex.base;

/** The intensity level (0..100) applied to one decoration. */
public class AppliedProp {
    public int level;
}
