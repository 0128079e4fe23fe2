/*
 * Reads version data from the PackageManager on every call, using the application that AppContext
 * holds. Nothing is cached.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The installed app's version, read from the PackageManager. */
public final class AppEnv {
    private static final AppEnv INSTANCE = new AppEnv();
    public static ListenerFactory listenerFactory;

    public static AppEnv get() {
        return INSTANCE;
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    public int getVersionCode() {
        // This int versionCode is the value that ActionFunction code 2 compares with the server's
        // version code.
        return packageInfo().versionCode;
    }

    private static PackageInfo packageInfo() {
        Context context = AppContext.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package cannot miss, so the checked exception is rethrown
            // unchecked instead of being handled.
            throw new IllegalStateException(e);
        }
    }
}
