/*
 * Persists a settings switch whenever its checked state changes. The code fixed at construction
 * picks the preference key, and any other code does nothing.
 */
package com.welsavex.base;

import android.widget.CompoundButton;

/** Code 0 stores the notification sound switch, code 1 the vibration switch (and applies it). */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final int code;

    public ToggleListener(int code) {
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (code) {
            case 0:
                PrefsProvider.get("").prefs.edit().putBoolean("notification_sound", checked).apply();
                break;
            case 1:
                PrefsProvider.get("").prefs.edit().putBoolean("is_enable_vibrate", checked).apply();
                // Also set in memory, so the new setting is seen at once without waiting for
                // apply's asynchronous write or re-reading preferences.
                Vibration.enabled = checked;
                break;
        }
    }
}
