/*
 * Keeps the pro state in step with Google Play Billing. connect builds the client once and starts
 * a connection. After a successful setup, the purchase listeners hear that billing is ready and
 * the owned in-app purchases are queried. Results from that query, or from a finished purchase
 * flow, update ProFlags and adsEnabled together through setPro. The status listeners are then told
 * whether pro was restored, revoked or bought.
 */
package com.welsavex.base;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the billing client, keeps ProFlags in step with the purchase it reports and tells
 * the listeners.
 */
public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {
    public final List<PurchaseFlowListener> purchaseListeners = new ArrayList<>();
    public final List<ProStatusListener> statusListeners = new ArrayList<>();
    private BillingClient client;

    public void connect() {
        // The client is built only once, so later calls restart the connection on the same client.
        if (client == null) {
            client = BillingClient.newBuilder(AppContext.get()).setListener(this).enablePendingPurchases().build();
        }
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // After a failed setup no listener is called and the pro state stays as it was.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (PurchaseFlowListener listener : purchaseListeners) {
            listener.onBillingConnected();
        }
        // Only in-app products are queried here.
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (queryResult, purchases) -> {
            if (queryResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            boolean owned = owns(purchases);
            // When the state has not changed, neither setPro nor any listener is called. For
            // example, if pro is already true and a purchase is found, nothing happens.
            if (owned == ProFlags.INSTANCE.pro) {
                return;
            }
            setPro(owned);
            for (ProStatusListener listener : statusListeners) {
                if (owned) {
                    listener.onPurchasesRestored();
                } else {
                    listener.onProRevoked();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        // Pro is granted only by an OK result that contains a purchased item. An OK result with
        // nothing in the PURCHASED state, such as a pending purchase, does nothing.
        if (code == BillingClient.BillingResponseCode.OK) {
            if (owns(purchases)) {
                setPro(true);
                for (ProStatusListener listener : statusListeners) {
                    listener.onProPurchased();
                }
            }
        } else {
            for (PurchaseFlowListener listener : purchaseListeners) {
                // USER_CANCELED is kept apart from all other failure codes, which all go to
                // onPurchaseFailed.
                if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                    listener.onPurchaseCancelled();
                } else {
                    listener.onPurchaseFailed();
                }
            }
        }
    }

    /**
     * True as soon as any purchase is in the PURCHASED state; an empty list gives false.
     */
    private static boolean owns(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    private static void setPro(boolean pro) {
        ProFlags.INSTANCE.setPro(pro);
        // adsEnabled is set to the inverse of pro, so the two always change together here.
        AppController.adsEnabled = !pro;
    }

    public static final class Holder {
        /**
         * The shared instance, created the first time Holder is used.
         */
        public static final BillingManager INSTANCE = new BillingManager();
    }
}
