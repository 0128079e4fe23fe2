/*
 * Decides when the rate-us dialog may appear and shows it. due combines the run-wide armed flag
 * with the stored has_saved_image and rate_us_done booleans, and prompt shows the dialog and
 * disarms.
 */
package com.welsavex.base;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

/**
 * The blank editor's rate-us dialog. armed is null until the editor's first resume, then TRUE while
 * it may still prompt in this run, FALSE once it has.
 */
public class PromptDialog extends SessionFlags {
    public static Boolean armed;

    /** Due once a picture has been saved, until the user has chosen to rate. */
    static boolean due() {
        SharedPreferences prefs = PrefsProvider.get("").prefs;
        // A null armed counts as not armed; Boolean.TRUE.equals avoids unboxing null.
        return Boolean.TRUE.equals(armed) && prefs.getBoolean("has_saved_image", false)
                && !prefs.getBoolean("rate_us_done", false);
    }

    static void prompt(FragmentActivity activity) {
        // Showing after the state is saved would throw, so the call is skipped. armed stays as it
        // was, so a later call can still prompt.
        if (!activity.getSupportFragmentManager().isStateSaved()) {
            // Disarmed before showing, so at most one prompt appears per run.
            armed = Boolean.FALSE;
            new PromptDialog().show(activity.getSupportFragmentManager(), "RateUsDialogFragment");
        }
    }
}
