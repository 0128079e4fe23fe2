/*
 * Receives the formatted history size and writes it to the settings screen's history row. The int
 * code is not kept, and the value must be a String because it is cast before display.
 */
package com.welsavex.base;

import com.welsavex.palette.activity.SettingsActivity;

import java.util.function.Consumer;

/** Code 2: shows the history size ActionFn 2 computed on the history row. */
public final class ConsumerFn implements Consumer<Object> {
    private final SettingsActivity activity;

    public ConsumerFn(int code, SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object size) {
        activity.views.historyRow.setValue((String) size);
    }
}
