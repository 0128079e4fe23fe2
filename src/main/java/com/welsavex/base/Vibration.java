/*
 * Global haptic settings: a config instance, and an on/off flag that ToggleListener keeps in step
 * with preferences.
 */
package com.welsavex.base;

public final class Vibration {
    public static final VibrationConfig config = new VibrationConfig();
    /** Whether haptic feedback is on ("is_enable_vibrate"). */
    public static boolean enabled = true;
}
