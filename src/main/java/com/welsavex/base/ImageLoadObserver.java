/*
 * Observes the photo load: subscribing sets the busy flag, and either outcome clears it. Only an
 * error does more.
 */
package com.welsavex.base;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.welsavex.blank.activity.HomeActivity;
import com.welsavex.colorpalette.R;

/** Holds the editor busy while the photo loads; a photo that can't be read leaves the placeholder and says so. */
public class ImageLoadObserver implements SingleSubscriber<Bitmap> {
    private final HomeActivity activity;

    public ImageLoadObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.bindingState.busy = true;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Success only clears busy; this class never touches the bitmap.
        activity.bindingState.busy = false;
    }

    @Override
    public void onError(Throwable e) {
        activity.bindingState.busy = false;
        Toast.makeText(activity, R.string.photo_load_failed, Toast.LENGTH_LONG).show();
        // Clears the decor state and turns settings mode off; ImageShownAction turns it on only
        // after a bitmap arrives.
        activity.clearDecorState();
        activity.setSettingsMode(false);
    }
}
