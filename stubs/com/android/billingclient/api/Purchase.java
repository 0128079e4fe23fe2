// Stand-in for a Play Billing purchase (not served by any registry): only BillingClient.testPurchase makes one.
package com.android.billingclient.api;

public class Purchase {
    Purchase() {
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
