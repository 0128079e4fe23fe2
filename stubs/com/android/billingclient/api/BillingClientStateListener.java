// Stand-in for the Play Billing connection listener (not served by any registry).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
