/*
 * A long press puts the text currently in views.decorRow.valueView on the clipboard as plain text
 * with no label, then confirms with a short toast.
 */
package com.welsavex.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.SettingsActivity;

/** Copies the follow row's account name to the clipboard. */
public final class LongClickListener implements View.OnLongClickListener {
    private final SettingsActivity activity;

    public LongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, activity.views.decorRow.valueView.getText()));
        Toast.makeText(activity, R.string.settings_copied, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
