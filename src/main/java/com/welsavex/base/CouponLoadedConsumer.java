/*
 * Stores a loaded result in the shared AdConfig and raises its loaded flag, then logs. The value
 * is written before the flag, so code on this thread that sees loaded as true also finds the
 * result.
 */
package com.welsavex.base;

import java.util.function.Consumer;

/** Code 0: keeps the result and marks the config loaded. */
public final class CouponLoadedConsumer implements Consumer<Object> {
    private final AdConfig config;

    public CouponLoadedConsumer(int code, AdConfig config) {
        this.config = config;
    }

    @Override
    public void accept(Object result) {
        config.value = result;
        config.loaded = true;
        Logger.log("config loaded");
    }
}
