/*
 * Callers fill the public fields after make and then call show, so message must be set before
 * show.
 */
package com.welsavex.base;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A long snackbar over the given view, with an optional coloured action. */
public class SnackbarBuilder {
    public final View view;
    public CharSequence message;
    public CharSequence actionText;
    public int actionColor;
    public View.OnClickListener actionListener;

    public SnackbarBuilder(View view) {
        this.view = view;
    }

    public static SnackbarBuilder make(View view) {
        return new SnackbarBuilder(view);
    }

    public void show() {
        // The duration is always LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // Without actionText, the listener and actionColor are ignored.
        if (actionText != null) {
            snackbar.setAction(actionText, actionListener).setActionTextColor(actionColor);
        }
        snackbar.show();
    }
}
