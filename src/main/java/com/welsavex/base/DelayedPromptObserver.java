/*
 * Runs against the blank editor's HomeActivity and shows the rate-us prompt only when
 * PromptDialog.due() reports it is time; otherwise it does nothing.
 */
package com.welsavex.base;

import com.welsavex.blank.activity.HomeActivity;

/** 3 s after start, for users who are not pro: the rate-us prompt when due. */
public class DelayedPromptObserver implements Runnable {
    private final HomeActivity activity;

    public DelayedPromptObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PromptDialog.due()) {
            PromptDialog.prompt(activity);
        }
    }
}
