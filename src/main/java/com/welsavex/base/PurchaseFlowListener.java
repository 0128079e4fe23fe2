/*
 * Callback interface for one connection event and two purchase-flow outcomes, none of them with
 * arguments.
 */
package com.welsavex.base;

/** Told how the connection to the billing client and a purchase flow went. */
public interface PurchaseFlowListener {
    void onBillingConnected();

    void onPurchaseFailed();

    void onPurchaseCancelled();
}
