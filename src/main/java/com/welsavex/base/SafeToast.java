/*
 * Wraps a prepared Toast so callers show it through one object.
 */
package com.welsavex.base;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast whose view may have been given a ToastContextWrapper. */
public class SafeToast {
    private final Toast toast;

    public SafeToast(Context context, Toast toast) {
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }
}
