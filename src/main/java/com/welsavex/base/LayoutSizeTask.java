/*
 * Wraps layoutView.getImageLayoutMaxSize in a Callable, so the size is read when the task runs,
 * not when it is built.
 */
package com.welsavex.base;

import android.util.Size;

import com.welsavex.blank.activity.HomeActivity;

import java.util.concurrent.Callable;

/** The size the photo may take in the editor. */
public class LayoutSizeTask implements Callable<Size> {
    private final HomeActivity activity;

    public LayoutSizeTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Size call() {
        return activity.layoutView.getImageLayoutMaxSize();
    }
}
