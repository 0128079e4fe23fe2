/*
 * Wraps a toast's context so that the window manager reached through getApplicationContext turns a
 * failed addView with a bad window token into a log line. Each getApplicationContext call builds a
 * fresh wrapper around the real application context. That wrapper's getSystemService substitutes
 * the guarding window manager for WINDOW_SERVICE only.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * A toast view's context whose window manager drops the toast, instead of crashing, when its window
 * token is already gone (the toast outlived its window on API 25).
 */
public class ToastContextWrapper extends ContextWrapper {
    public ToastContextWrapper(Context base, Toast toast) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // Only the application context is wrapped. Services fetched from this wrapper directly
        // still come from the base context unchanged.
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                // Other service names are returned untouched, and a new guard is created on every
                // window-service lookup.
                return WINDOW_SERVICE.equals(name) ? new TokenSafeWindowManager((WindowManager) service) : service;
            }
        };
    }

    /**
     * Delegates every WindowManager call to base. addView is the only method that catches
     * anything; all the others pass straight through.
     */
    private static final class TokenSafeWindowManager implements WindowManager {
        private final WindowManager base;

        TokenSafeWindowManager(WindowManager base) {
            this.base = base;
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            try {
                base.addView(view, params);
            } catch (BadTokenException e) {
                Logger.error("toast dropped: %s", e.getMessage());
            }
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            base.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            base.removeView(view);
        }

        @Override
        public void removeViewImmediate(View view) {
            base.removeViewImmediate(view);
        }

        @Override
        public Display getDefaultDisplay() {
            return base.getDefaultDisplay();
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            base.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        public Region getCurrentImeTouchRegion() {
            return base.getCurrentImeTouchRegion();
        }
    }
}
