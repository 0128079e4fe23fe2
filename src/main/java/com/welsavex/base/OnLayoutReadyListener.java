/*
 * Same one-shot behaviour as LayoutListener, with nothing added.
 */
package com.welsavex.base;

import android.view.View;

public class OnLayoutReadyListener extends LayoutListener {
    public OnLayoutReadyListener(View view, Runnable action) {
        super(view, action);
    }
}
