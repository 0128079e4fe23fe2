/*
 * Chooses the action at click time from activity.editState.imageUri: null opens SettingsActivity,
 * while any picture goes through onBackPressed, so cancelling follows the activity's own back
 * handling.
 */
package com.welsavex.base;

import android.content.Intent;
import android.view.View;

import com.welsavex.blank.activity.HomeActivity;
import com.welsavex.palette.activity.SettingsActivity;

/** The main button: Settings without a photo, else Cancel (as Back). */
public class SettingsClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public SettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editState.imageUri == null) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else {
            activity.onBackPressed();
        }
    }
}
