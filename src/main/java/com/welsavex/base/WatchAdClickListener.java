/*
 * Keeps the helper, activity and dialog from construction. Every click dismisses the dialog first,
 * then passes that activity to RewardedAdHelper.show.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Watch on the tip dialog closes it and shows the held rewarded ad. */
public class WatchAdClickListener implements View.OnClickListener {
    private final RewardedAdHelper helper;
    private final Activity activity;
    private final Dialog dialog;

    public WatchAdClickListener(RewardedAdHelper helper, Activity activity, Dialog dialog) {
        this.helper = helper;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        helper.show(activity);
    }
}
