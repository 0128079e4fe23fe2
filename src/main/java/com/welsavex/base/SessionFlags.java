/*
 * The static launchFlag and two preference flags decide when the dialog shows. due checks all
 * three, and prompt sets the flag to FALSE and shows the fragment. Choosing rate stores
 * rate_us_done, so due stays false from then on. Choosing later stores nothing, so whether the
 * dialog shows again depends only on launchFlag being set TRUE again.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welsavex.colorpalette.R;

/**
 * The rate-us dialog: rate opens the app's store page, later closes it. launchFlag is null until the
 * editor's first resume, then TRUE while the editor may still prompt in this run, FALSE once it has.
 */
public class SessionFlags extends DialogFragment {
    /**
     * A static field, so it lasts only as long as the process and is shared by every screen.
     */
    public static Boolean launchFlag;

    /** The editor prompts once a picture has been saved, until the user has chosen to rate. */
    static boolean due() {
        SharedPreferences prefs = PrefsProvider.get("").prefs;
        // TRUE.equals treats null as false, so nothing prompts before the editor's first resume.
        return Boolean.TRUE.equals(launchFlag) && prefs.getBoolean("has_saved_image", false)
                && !prefs.getBoolean("rate_us_done", false);
    }

    static void prompt(FragmentActivity activity) {
        // Showing after the state has been saved would throw IllegalStateException; skipping
        // leaves launchFlag unchanged, so a later check can still prompt.
        if (!activity.getSupportFragmentManager().isStateSaved()) {
            // Cleared before show, so any further due check in this run is false.
            launchFlag = Boolean.FALSE;
            new SessionFlags().show(activity.getSupportFragmentManager(), "RateUsDialogFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_rate, (dialog, which) -> rate())
                .setNegativeButton(R.string.rate_us_later, null)
                .create();
    }

    private void rate() {
        PrefsProvider.get("").prefs.edit().putBoolean("rate_us_done", true).apply();
        // The flag is written before leaving for the store page.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + requireContext().getPackageName())));
    }
}
