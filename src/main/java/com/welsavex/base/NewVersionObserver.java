/*
 * Ignores the value it receives and shows the new-version toast again for every value delivered.
 */
package com.welsavex.base;

import android.widget.Toast;

import com.welsavex.blank.activity.HomeActivity;
import com.welsavex.colorpalette.R;

import java.util.function.Consumer;

/** Tells the user a newer version is out. */
public class NewVersionObserver implements Consumer<Object> {
    private final HomeActivity activity;

    public NewVersionObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object version) {
        Toast.makeText(activity, R.string.new_version_available, Toast.LENGTH_LONG).show();
    }
}
