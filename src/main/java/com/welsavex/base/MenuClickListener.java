/*
 * Starts SettingsActivity with an explicit intent and no extras; the home activity is not finished
 * and stays beneath it.
 */
package com.welsavex.base;

import android.content.Intent;
import android.view.View;

import com.welsavex.blank.activity.HomeActivity;
import com.welsavex.palette.activity.SettingsActivity;

/** Menu opens Settings. */
public class MenuClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public MenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
