/*
 * Registers OkHttp's URL loader with Glide at app level. registry.replace swaps out Glide's
 * existing loaders for the GlideUrl to InputStream pair, so network image fetches go through
 * OkHttp.
 */
package com.welsavex.palette.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
