/*
 * Callback interface with three no-argument notifications about the purchase state.
 */
package com.welsavex.base;

/** Told when the billing client reports the pro purchase owned or gone. */
public interface ProStatusListener {
    void onProPurchased();

    void onProRevoked();

    void onPurchasesRestored();
}
