/*
 * Records the touched view as layoutView.activeEditor on ACTION_DOWN and clears it when the
 * gesture ends.
 */
package com.welsavex.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.welsavex.blank.activity.HomeActivity;

/** While a finger is on the photo area it is the layout's active editor, so Back waits until it is lifted. */
public class ImageGestureListener implements View.OnTouchListener {
    private final HomeActivity activity;

    public ImageGestureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.layoutView.activeEditor = v;
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL clears it too, for example when a parent takes over the gesture; otherwise
            // activeEditor would stay set.
            case MotionEvent.ACTION_CANCEL:
                activity.layoutView.activeEditor = null;
                break;
        }
        // Returning true consumes every event, including DOWN, so this view keeps getting the
        // gesture through to UP or CANCEL.
        return true;
    }
}
