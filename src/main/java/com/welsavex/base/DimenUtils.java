/*
 * Converts dp to pixels without rounding; an int argument still selects DimenUtil's rounded int
 * overload.
 */
package com.welsavex.base;

import android.content.res.Resources;

public class DimenUtils extends DimenUtil {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
