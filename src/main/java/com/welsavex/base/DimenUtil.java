/*
 * Converts dp to whole pixels using the system display density, rounding to the nearest pixel: at
 * density 2.75, 8 dp gives 22 px.
 */
package com.welsavex.base;

import android.content.res.Resources;

public class DimenUtil {
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return dp((float) dp);
    }
}
