/*
 * Builds a plain OK dialog and, when it is dismissed, hands control to whichever editor activity
 * hosts it.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.HomeActivity;

/**
 * Shown instead of saving when a pro layout is in use. On dismiss it tells a DialogDismissListener
 * activity; the palette editor shows its rewarded ad then, if one arrived for the save it asked for.
 */
public class ProFeatureDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener of its own; tapping it only dismisses the dialog, which
        // leads to onDismiss.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pro_layout_title)
                .setMessage(R.string.pro_layout_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Once the fragment is detached, getActivity() is null, so both checks fail and nothing
        // happens. An activity implementing DialogDismissListener never reaches the HomeActivity
        // branch.
        if (getActivity() instanceof DialogDismissListener) {
            ((DialogDismissListener) getActivity()).onDialogDismissed();
        } else if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            RewardAdLoader loader = activity.rewardAdLoader;
            // All three conditions must hold: a save was asked for, a loader exists, and an ad has
            // loaded. RewardAdLoader.show consumes the ad, so it cannot be shown twice.
            if (activity.sessionState.saveRequested && loader != null && loader.rewardedAd != null) {
                loader.show();
            }
            // Cleared whether or not the ad showed, so a later dismissal never shows an ad for an
            // old save request.
            activity.sessionState.saveRequested = false;
        }
    }
}
