/*
 * Extends Glide's RequestBuilder so chained app helpers keep returning ImageRequest rather than
 * the base type. Instances come only through the package-private constructor, which
 * ImageRequests.as calls.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.welsavex.colorpalette.R;

public final class ImageRequest<T> extends RequestBuilder<T> {
    ImageRequest(Glide glide, RequestManager manager, Class<T> resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }

    /** Shows the placeholder drawable while loading and when the load fails. */
    public ImageRequest<T> withDefaults() {
        // The casts hold because Glide's chain methods return this builder or a clone of it, and a
        // clone keeps the ImageRequest class.
        return (ImageRequest<T>) placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
    }

    /** A required transformation fails the load when it cannot be applied; an optional one is skipped. */
    public ImageRequest<T> transform(Transformation<Bitmap> transformation, boolean required) {
        return (ImageRequest<T>) (required ? transform(transformation) : optionalTransform(transformation));
    }
}
