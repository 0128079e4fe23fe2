/*
 * Gives short haptic feedback through the system Vibrator, but only while Vibration.enabled is
 * set; 20 ms is the default length.
 */
package com.welsavex.base;

import android.content.Context;
import android.os.Vibrator;

public class FeedbackUtils {
    public static final long defaultVibration = 20;

    public static void vibrate(long millis) {
        if (Vibration.enabled) {
            ((Vibrator) AppContext.get().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
        }
    }
}
