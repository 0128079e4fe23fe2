/*
 * Takes the load outcome as a bitmap or an error. Only a non-null bitmap is stored through
 * editState.setImage and shown in layoutView.imageView, so an error leaves both untouched.
 */
package com.welsavex.base;

import android.graphics.Bitmap;

import com.welsavex.blank.activity.HomeActivity;

import java.util.function.BiConsumer;

/** The loaded photo becomes the state's image (with its colours) and is put in image_view. */
public class ImageLoadedAction implements BiConsumer<Bitmap, Throwable> {
    private final HomeActivity activity;

    public ImageLoadedAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap, Throwable error) {
        if (bitmap != null) {
            activity.editState.setImage(bitmap);
            activity.layoutView.imageView.setImageBitmap(bitmap);
        }
    }
}
