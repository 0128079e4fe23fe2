/*
 * Runs with the photo load's outcome, a bitmap or an error, and returns at once unless a bitmap
 * arrived.
 */
package com.welsavex.base;

import android.graphics.Bitmap;

import com.welsavex.blank.activity.HomeActivity;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * With the photo loaded the editor leaves the placeholder: the panels show, the decor thumbnails
 * take the photo, the slider shows the level of the decoration chosen last and the photo is redrawn.
 */
public class ImageShownAction implements BiConsumer<Bitmap, Throwable> {
    private final HomeActivity activity;

    public ImageShownAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap, Throwable error) {
        if (bitmap == null) {
            return;
        }
        activity.setSettingsMode(true);
        DecorPanelView panel = activity.layoutView.decorPanel;
        panel.decorList.getAdapter().notifyDataSetChanged();
        List<DecorType> chosen = activity.editState.decorTypes;
        // The slider mirrors the last entry of decorTypes. For example, with [A, B] chosen it
        // shows B's level from propStore; with nothing chosen it is set to 0.
        panel.intensitySlider.setValue(chosen.isEmpty() ? 0 : activity.editState.propStore.find(chosen.get(chosen.size() - 1)).level);
        activity.layoutView.getImageLayout().invalidate();
    }
}
