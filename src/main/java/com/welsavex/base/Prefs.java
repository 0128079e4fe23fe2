/*
 * Wraps a SharedPreferences with one-line put methods. Each write uses apply, which updates memory
 * at once and writes to disk in the background.
 */
package com.welsavex.base;

import android.content.SharedPreferences;

public class Prefs {
    public final SharedPreferences preferences;

    Prefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Returns a new wrapper on each call, always around PrefsProvider's one shared file.
     */
    public static Prefs get() {
        return new Prefs(PrefsProvider.get("").prefs);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
