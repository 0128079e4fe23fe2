/*
 * Chooses black or white text for a colour from its relative luminance; mid grey 0x808080, at
 * about 0.216, gets black.
 */
package com.welsavex.base;

import android.graphics.Color;

public class ColorUtils {
    /** Black or white, whichever contrasts more with the colour (equal at relative luminance 0.179). */
    public static int contrastColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.179 ? Color.BLACK : Color.WHITE;
    }
}
