/*
 * Writes user slider moves into the propStore level of the decoration at the end of decorTypes.
 */
package com.welsavex.base;

import com.google.android.material.slider.Slider;
import com.welsavex.blank.activity.HomeActivity;

import java.util.List;

/** The user's slider value becomes the level of the decoration chosen last, and the photo is redrawn. */
public class IntensityChangeListener implements Slider.OnChangeListener {
    private final HomeActivity activity;

    public IntensityChangeListener(HomeActivity activity, DecorPanelView panel) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        List<DecorType> chosen = activity.editState.decorTypes;
        // Skipping non-user changes keeps programmatic setValue calls, such as ImageShownAction's,
        // from writing back; with nothing chosen there is no level to set.
        if (!fromUser || chosen.isEmpty()) {
            return;
        }
        // The float is truncated, so 42.7 becomes 42.
        activity.editState.propStore.find(chosen.get(chosen.size() - 1)).level = (int) value;
        activity.layoutView.getImageLayout().invalidate();
    }
}
