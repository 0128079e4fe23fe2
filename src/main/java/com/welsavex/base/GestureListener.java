/*
 * Serves two roles for the palette HomeActivity. As a touch listener it locks input on a press and
 * unlocks it on release or cancel. As a Consumer it shows the rate-us prompt for each value it
 * receives.
 */
package com.welsavex.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.welsavex.palette.activity.HomeActivity;

import java.util.function.Consumer;

/**
 * On the photo area: a touch asks the editor to lock its input until the finger is lifted. In the
 * resume chain: shows the rate-us prompt that came through.
 */
public class GestureListener implements View.OnTouchListener, Consumer<Object> {
    private final HomeActivity activity;

    public GestureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.onLockRequested();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also unlocks, so a gesture taken over by a parent view never leaves input
            // locked.
            case MotionEvent.ACTION_CANCEL:
                activity.unlockInput();
                break;
        }
        // Every event is consumed, including ACTION_DOWN, which keeps the rest of the gesture
        // coming here so the matching up or cancel event arrives.
        return true;
    }

    @Override
    public void accept(Object due) {
        // The received value is ignored.
        SessionFlags.prompt(activity);
    }
}
