/*
 * Takes the chooser's callback intent and turns the chosen component into a log line and an
 * analytics event keyed by package.
 */
package com.welsavex.base.handler;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.microsoft.appcenter.analytics.Analytics;
import com.welsavex.base.Logger;

/** Told by the share chooser which app the user picked; records it as an analytics event. */
public class ShareCallbackBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // Without a chosen-component extra the broadcast is ignored, and nothing is logged or
        // tracked.
        if (component == null) {
            return;
        }
        Logger.log("share to " + component.flattenToShortString());
        // The event carries only the package name, while the log line also includes the class.
        ArrayMap<String, String> properties = new ArrayMap<>();
        properties.put("package", component.getPackageName());
        Analytics.trackEvent("share_target", properties);
    }
}
