/*
 * A MaterialButton built in code from a context alone. It adds no behaviour to MaterialButton.
 */
package com.welsavex.base;

import android.content.Context;

import com.google.android.material.button.MaterialButton;

/** The "More apps" button above the list of the config's apps. */
public final class AppButton extends MaterialButton {
    public AppButton(Context context) {
        super(context);
    }
}
