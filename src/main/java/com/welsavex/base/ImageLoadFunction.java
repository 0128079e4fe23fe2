/*
 * Adds no behaviour: the constructor passes the activity and the Uri straight to UriLoader.
 */
package com.welsavex.base;

import android.net.Uri;

import com.welsavex.blank.activity.HomeActivity;

/** Loads the blank editor's photo from its Uri (a UriLoader). */
public class ImageLoadFunction extends UriLoader {
    public ImageLoadFunction(HomeActivity activity, Uri uri) {
        super(activity, uri);
    }
}
