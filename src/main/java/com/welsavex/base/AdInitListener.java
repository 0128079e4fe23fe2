/*
 * Receives the Mobile Ads SDK's start-up callback. When initialisation finishes it only writes a
 * log line and ignores the adapter status it is passed.
 */
package com.welsavex.base;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Logger.log("MobileAds initialized");
    }
}
