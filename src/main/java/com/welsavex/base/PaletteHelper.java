/*
 * Immutable holder for one int code, fixed when it is constructed.
 */
package com.welsavex.base;

/** Kept by SettingsActivity as its helper; code 2 is the settings screen's. */
public final class PaletteHelper {
    public final int code;

    public PaletteHelper(int code) {
        this.code = code;
    }
}
