/*
 * Overrides as, which Glide's load and typed helpers start from, so every request this manager
 * begins is built as an ImageRequest.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** The app's RequestManager (Glide.with returns it, see GeneratedAppGlideModuleImpl); its requests are ImageRequests. */
public final class ImageRequests extends RequestManager {
    public ImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <T> ImageRequest<T> as(Class<T> resourceClass) {
        return new ImageRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public ImageRequest<Drawable> load(String string) {
        // The cast holds because super.load starts from the overridden as; this override only
        // narrows the return type for callers.
        return (ImageRequest<Drawable>) super.load(string);
    }
}
