/*
 * Passes the application's activity lifecycle events to the listener lists of one shared instance.
 * Screens add themselves to the public lists, and only creation and destruction are forwarded, as
 * lockInput and unlockInput calls. The other callbacks are empty, and this class never calls
 * decorListeners or colorListeners.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener lists the editor and settings screens register in. Once started, every activity the app
 * creates is reported to createListeners and every one it destroys to destroyListeners.
 */
public class ActivityListeners implements Application.ActivityLifecycleCallbacks {
    public final List<ImageListener> createListeners = new ArrayList<>();
    public final List<ShareCallback> destroyListeners = new ArrayList<>();
    public final List<DecorListener> decorListeners = new ArrayList<>();
    public final List<ColorListener> colorListeners = new ArrayList<>();
    private Application application;

    /** Registers with the application once. */
    public void start() {
        // Comparing with the current application makes repeated calls harmless. The callbacks are
        // registered again only if AppContext now holds a different application.
        if (application != AppContext.getApplication()) {
            application = AppContext.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Iterating a copy lets a listener add or remove itself during the call without a
        // ConcurrentModificationException.
        for (ImageListener listener : new ArrayList<>(createListeners)) {
            listener.lockInput();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Also iterates over a copy, for the same reason as creation.
        for (ShareCallback listener : new ArrayList<>(destroyListeners)) {
            listener.unlockInput();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
