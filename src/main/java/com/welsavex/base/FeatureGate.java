/*
 * A single static switch, on by default and writable from anywhere.
 */
package com.welsavex.base;

/** Whether the editor offers rewarded ads for saving with a pro layout. */
public class FeatureGate {
    public static boolean enabled = true;
}
