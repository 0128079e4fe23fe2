/*
 * Static entry point for app-wide actions: it hands vibration to FeedbackUtils and error reports
 * to CrashTracker's reporter.
 */
package com.welsavex.base;

/** App-wide switches of the blank editor: ads for users who are not ad-free, tap feedback and error reports. */
public class AppController {
    private static final AppController INSTANCE = new AppController();
    /** Kept in step with the purchase by BillingManager. */
    public static boolean adsEnabled = !ProFlags.INSTANCE.adFree;

    public static AppController get() {
        return INSTANCE;
    }

    /** A short vibration when "is_enable_vibrate" is on. */
    public void onUserAction() {
        FeedbackUtils.vibrate(FeedbackUtils.defaultVibration);
    }

    public void reportError(Throwable e) {
        CrashTracker.Holder.INSTANCE.reporter.report(e);
    }
}
