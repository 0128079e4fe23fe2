/*
 * Handles taps in the blank editor's decor list. It asks the activity to select the item within
 * its type's group. It then sets the panel slider to the stored level of the decoration chosen
 * last, or 0 when none remains. Finally it invalidates the image layout so the photo redraws.
 */
package com.welsavex.base;

import com.welsavex.blank.activity.HomeActivity;

import java.util.List;
import java.util.function.Consumer;

/**
 * A tap on a decor item selects it in its group, or clears it when selected, and redraws the photo
 * with the slider showing the level of the decoration chosen last.
 */
public class DecorItemClickListener implements Consumer<DecorItem> {
    private final HomeActivity activity;
    private final DecorPanelView panel;

    public DecorItemClickListener(HomeActivity activity, DecorPanelView panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void accept(DecorItem item) {
        activity.selectItem(panel, item.type.getType(), item, true);
        List<DecorType> chosen = activity.editState.decorTypes;
        panel.intensitySlider.setValue(chosen.isEmpty() ? 0 : activity.editState.propStore.find(chosen.get(chosen.size() - 1)).level);
        activity.layoutView.getImageLayout().invalidate();
    }
}
