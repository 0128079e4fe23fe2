/*
 * Two screens share this click listener: the code picks the action and target holds the object
 * that action works on. Clicks do nothing for any other code.
 */
package com.welsavex.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welsavex.palette.activity.AboutActivity;

/** Code 5: flips the switch target; code 6: opens the About screen from the activity target. */
public final class ActionClickListener implements View.OnClickListener {
    private final int code;
    private final Object target;

    public ActionClickListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 5:
                ((SwitchRow) target).toggle();
                break;
            case 6:
                // For code 6 the target must be an Activity, which serves as both the context for
                // the intent and the caller of startActivity.
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
        }
    }
}
