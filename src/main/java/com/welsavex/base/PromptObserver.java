/*
 * Consumer that ignores the value it receives and asks PromptDialog to show the rate-us dialog
 * over the given activity.
 */
package com.welsavex.base;

import com.welsavex.blank.activity.HomeActivity;

import java.util.function.Consumer;

/** Shows the rate-us prompt that came through the resume chain. */
public class PromptObserver implements Consumer<Object> {
    private final HomeActivity activity;

    public PromptObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object due) {
        // Whether anything appears still depends on the activity's fragment state, which prompt
        // checks.
        PromptDialog.prompt(activity);
    }
}
