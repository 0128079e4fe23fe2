package com.welsavex.base;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/** Glide's registry as the app's Glide module sees it. */
public final class ComponentRegistry {
    private final Registry registry;

    public ComponentRegistry(Registry registry) {
        this.registry = registry;
    }

    /** Makes the factory's loader the one Glide uses for every http(s) URL. */
    public void register(LoaderFactory factory) {
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }
}
