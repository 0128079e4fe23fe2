/*
 * A static holder that init sets. get and getApplication return the same object, and both return
 * null until init has run.
 */
package com.welsavex.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application so code without a context of its own can reach it.
 */
public class AppContext {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context get() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
