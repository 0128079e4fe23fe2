/*
 * A thin layer over App Center. reportError logs the stack trace through Logger and then sends the
 * throwable to Crashes. trackEvent passes its arguments to Analytics unchanged, and the
 * constructor ignores its code.
 */
package com.welsavex.base;

import android.util.Log;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.util.Map;

/** The app's analytics: events and handled errors go to App Center. */
public final class AnalyticsService {
    public AnalyticsService(int code) {
    }

    public void reportError(Throwable error) {
        Logger.error(Log.getStackTraceString(error));
        Crashes.trackError(error);
    }

    public void trackEvent(String name, Map<String, String> properties) {
        Analytics.trackEvent(name, properties);
    }
}
