package com.welsavex.palette.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.welsavex.base.ComponentRegistry;
import com.welsavex.base.ErrorReporter;
import com.welsavex.base.LoaderFactory;

/**
 * Glide calls this while building its components and registers the loader factory.
 */
public final class MyAppGlideModule extends ErrorReporter {
    @Override
    public final void registerComponents(Context context, Glide glide, ComponentRegistry registry) {
        registry.register(new LoaderFactory(0));
    }
}
