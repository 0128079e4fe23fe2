/*
 * Subclasses put their click work in onThrottledClick, and onClick filters taps by
 * elapsed-realtime time.
 */
package com.welsavex.base;

import android.os.SystemClock;
import android.view.View;

/** Passes on a click only when the previous one passed at least interval ms ago. */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClick = -1;

    public ThrottledClickListener() {
        this(500L);
    }

    public ThrottledClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // lastClick starts at -1, so the first click always passes. With 500 ms, clicks at 1000
        // and 1400 give one call and a click at 1500 gives another.
        if (lastClick < 0 || now - lastClick >= interval) {
            lastClick = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
