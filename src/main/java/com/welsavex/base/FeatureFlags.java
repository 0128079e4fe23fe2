/*
 * One shared instance whose public fields switch optional editor work; every field defaults to
 * false.
 */
package com.welsavex.base;

/** Switches of the editor's optional work. */
public class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    /** Turns off the hourly check for a newer version. */
    public boolean libUpdateDisabled;
}
