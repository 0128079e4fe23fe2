/*
 * Runnable that captures a blank HomeActivity and a Uri; running it calls loadImage with that Uri,
 * so it can be posted and run later.
 */
package com.welsavex.base;

import android.net.Uri;

import com.welsavex.blank.activity.HomeActivity;

/** Loads the photo once the layout has been measured. */
public class PendingImageLoader implements Runnable {
    private final HomeActivity activity;
    private final Uri uri;

    public PendingImageLoader(HomeActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        activity.loadImage(uri);
    }
}
