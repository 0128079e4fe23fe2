/*
 * Lazily creates, once per process, a single provider over the private "palette_prefs" file; every
 * later get returns that same object.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Every name maps to the one default file, so all callers share it.
 */
public class PrefsProvider {
    private static PrefsProvider instance;

    public final SharedPreferences prefs;

    PrefsProvider(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Synchronized, so two first calls cannot create two instances. The name parameter is ignored,
     * and AppContext.get() must already return a Context on the first call.
     */
    public static synchronized PrefsProvider get(String name) {
        if (instance == null) {
            instance = new PrefsProvider(AppContext.get().getSharedPreferences("palette_prefs", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * The value comes first and the key second, the reverse of Prefs.putInt.
     */
    public void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }
}
