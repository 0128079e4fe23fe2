/*
 * Mutable purchase flags, held in one shared instance.
 */
package com.welsavex.base;

/**
 * The purchase state. Only the billing manager changes it, from what the billing client reports.
 */
public class ProState {
    public boolean pro;
    public boolean isPro;
    public boolean adFree;

    /**
     * All three flags take the same value, so they always agree after any setPro call.
     */
    public void setPro(boolean purchased) {
        pro = purchased;
        isPro = purchased;
        adFree = purchased;
    }
}
