/*
 * Receives the outcome of the photo copy. Subscribing marks the activity busy. On success the copy
 * replaces both the original and the cropped Uri, and the activity is asked to process the pending
 * image. On failure the error goes through ImageLoadObserver.
 */
package com.welsavex.base;

import android.net.Uri;

import com.welsavex.blank.activity.HomeActivity;

/**
 * Holds the editor busy while the picked photo is copied; the copy then becomes the photo to load.
 * A failed copy ends like a photo that can't be read.
 */
public class ImageCopyObserver implements SingleSubscriber<Uri> {
    private final HomeActivity activity;

    public ImageCopyObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.bindingState.busy = true;
    }

    @Override
    public void onSuccess(Uri copy) {
        activity.bindingState.busy = false;
        activity.editState.imageUri = copy;
        activity.editState.croppedUri = copy;
        activity.bindingState.needsCopy = false;
        // This runs only after both Uris and needsCopy are set, so the pending image is processed
        // from the copy.
        activity.processPendingImage();
    }

    @Override
    public void onError(Throwable e) {
        activity.bindingState.needsCopy = false;
        new ImageLoadObserver(activity).onError(e);
    }
}
