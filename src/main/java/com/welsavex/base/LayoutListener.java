/*
 * One-shot global layout callback that unregisters itself before running its action.
 */
package com.welsavex.base;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs the action once, at the view's next global layout. */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final Runnable action;

    public LayoutListener(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // Removing first keeps later layout passes, including any the action triggers, from
        // running it again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        action.run();
    }
}
