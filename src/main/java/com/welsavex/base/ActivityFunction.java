/*
 * Final consumer of the update check chain: code 1 shows a long toast on the HomeActivity, and the
 * version value it receives is not shown. Any other code does nothing.
 */
package com.welsavex.base;

import android.widget.Toast;

import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.HomeActivity;

import java.util.function.Consumer;

/** 1: a newer version was found: the user is told. */
public class ActivityFunction implements Consumer<Object> {
    private final int code;
    private final HomeActivity activity;

    public ActivityFunction(int code, HomeActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void accept(Object version) {
        switch (code) {
            case 1:
                // A toast is shown here, so accept must be called on the main thread.
                Toast.makeText(activity, R.string.new_version_available, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
