/*
 * Save button handler for the blank editor.
 */
package com.welsavex.base;

import android.view.View;

import com.welsavex.blank.activity.HomeActivity;

public class SaveClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public SaveClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // false keeps the pro check in place; only an earned reward passes true.
        activity.save(false);
    }
}
