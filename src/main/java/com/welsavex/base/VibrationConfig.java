package com.welsavex.base;

/** The companion of Vibration (Vibration.config). */
public final class VibrationConfig {
}
