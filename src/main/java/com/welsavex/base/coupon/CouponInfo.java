/*
 * Top-level holder whose single field ab carries an Ab with its app list.
 */
package com.welsavex.base.coupon;

public final class CouponInfo {
    public Ab ab;
}
