/*
 * Passes Glide's start-up hooks through to one MyAppGlideModule built together with this object,
 * so options and component registration come from the app's own module. Glide calls applyOptions
 * while building itself and registerComponents after that, and the same module instance receives
 * both calls.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.welsavex.base.ImageRequests;
import com.welsavex.palette.glide.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name at start: it applies MyAppGlideModule and makes Glide.with
 * return ImageRequests. Manifest parsing is off, so MyAppGlideModule needs no manifest entry.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Built once with this object, so applyOptions and registerComponents reach the same module
     * instance.
     */
    private final MyAppGlideModule module = new MyAppGlideModule();

    /**
     * The context argument is not used, because MyAppGlideModule is built without one.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        module.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        module.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // This constructor reference fits RequestManagerFactory, so every RequestManager Glide
        // makes is a new ImageRequests built from the same arguments.
        return ImageRequests::new;
    }
}
