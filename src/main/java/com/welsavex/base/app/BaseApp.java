/*
 * Application entry point that sets up the shared context and restores the saved night-mode choice
 * when the process starts.
 */
package com.welsavex.base.app;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.welsavex.base.AppContext;
import com.welsavex.base.PrefsProvider;

public class BaseApp extends Application {
    @Override
    public void onCreate() {
        // Runs first, ahead of super.onCreate and ahead of the preferences read below.
        AppContext.init(this);
        super.onCreate();
        // With nothing stored, the default 0 applies and the theme follows the system; a stored 2
        // forces night mode.
        applyTheme(PrefsProvider.get("").prefs.getInt("app_theme_mode", 0));
    }

    /** Applies the theme at position in vv_theme_list: 1 light, 2 dark, any other follows the system. */
    public static void applyTheme(int position) {
        AppCompatDelegate.setDefaultNightMode(position == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : position == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
