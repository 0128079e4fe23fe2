/*
 * Starts App Center with the given service classes. The secret is read from resources on every
 * call and decides which start overload is used.
 */
package com.welsavex.base;

import android.app.Application;

import com.microsoft.appcenter.AppCenter;
import com.welsavex.colorpalette.R;

/** Starts App Center with the app secret from the appcenter_secret string; without one it starts without a secret. */
public final class AppCenterHelper {
    private static final AppCenterHelper INSTANCE = new AppCenterHelper();

    public static AppCenterHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The raw Class array goes straight to App Center's varargs start, which is why the unchecked
     * warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public void start(Application app, Class[] services) {
        String secret = app.getString(R.string.appcenter_secret);
        if (secret.isEmpty()) {
            AppCenter.start(app, services);
        } else {
            AppCenter.start(app, secret, services);
        }
    }
}
