/*
 * Takes a coupon response and copies the HttpResult's data into AdConfig.coupon, replacing any
 * earlier coupon; a result with null data leaves the coupon null.
 */
package com.welsavex.base;

import com.welsavex.base.coupon.Ab;
import com.welsavex.base.net.HttpResult;

import java.util.function.Consumer;

/** Code 0: stores the coupon in the config. */
public final class CouponSetter implements Consumer<HttpResult<Ab>> {
    private final AdConfig config;

    public CouponSetter(int code, AdConfig config) {
        this.config = config;
    }

    @Override
    public void accept(HttpResult<Ab> result) {
        config.coupon = result.data;
    }
}
