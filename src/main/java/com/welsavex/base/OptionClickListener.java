/*
 * Click handler that reaches a view through the blank HomeActivity's layoutView.decorPanel and
 * flips its visibility.
 */
package com.welsavex.base;

import android.view.View;

import com.welsavex.blank.activity.HomeActivity;

/** Options shows or hides the intensity slider. */
public class OptionClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public OptionClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View slider = activity.layoutView.decorPanel.intensitySlider;
        // VISIBLE becomes GONE, which also frees its space; any other state, INVISIBLE included,
        // becomes VISIBLE.
        slider.setVisibility(slider.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
