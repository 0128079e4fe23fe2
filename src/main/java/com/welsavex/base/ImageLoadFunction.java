package com.welsavex.base;

import android.net.Uri;

import com.welsavex.blank.activity.HomeActivity;

/** The blank editor's name for UriLoader. */
public class ImageLoadFunction extends UriLoader {
    public ImageLoadFunction(HomeActivity activity, Uri uri) {
        super(activity, uri);
    }
}
