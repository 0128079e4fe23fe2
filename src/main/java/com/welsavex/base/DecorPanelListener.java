/*
 * Writes slider moves into the editor state. Only changes made by the user count, so programmatic
 * setValue calls never overwrite a stored level. The level belongs to the decoration chosen last,
 * and its SliderState is created on first use.
 */
package com.welsavex.base;

import com.google.android.material.slider.Slider;
import com.welsavex.palette.activity.HomeActivity;

import java.util.List;

/** The user's slider value becomes the level of the decoration chosen last, and the photo is redrawn. */
public class DecorPanelListener implements Slider.OnChangeListener {
    private final HomeActivity activity;

    public DecorPanelListener(HomeActivity activity, DecorViewHolder panel) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        List<DecorType> chosen = activity.editorState.decorTypes;
        if (!fromUser || chosen.isEmpty()) {
            return;
        }
        DecorType type = chosen.get(chosen.size() - 1);
        SliderState state = activity.editorState.sliderStates.get(type);
        if (state == null) {
            state = new SliderState();
            activity.editorState.sliderStates.put(type, state);
        }
        // The value is truncated, so 42.7 stores 42.
        state.value = (int) value;
        // Invalidating the image layout redraws the photo with the new level.
        activity.editorLayout.getImageLayout().invalidate();
    }
}
