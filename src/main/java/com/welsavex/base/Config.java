/*
 * Gives a short static path, Config.instance, to the shared AdConfig singleton.
 */
package com.welsavex.base;

public final class Config {
    public static final AdConfig instance = AdConfig.INSTANCE;
}
