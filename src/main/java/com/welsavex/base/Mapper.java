/*
 * Copies code and msg unchanged and replaces data with its ab field.
 */
package com.welsavex.base;

import com.welsavex.base.coupon.Ab;
import com.welsavex.base.coupon.CouponInfo;
import com.welsavex.base.net.HttpResult;

import java.util.function.Function;

/** Code 1: takes the coupon (the Ab) out of the config response. */
public final class Mapper implements Function<HttpResult<CouponInfo>, HttpResult<Ab>> {
    public Mapper(int code) {
    }

    @Override
    public HttpResult<Ab> apply(HttpResult<CouponInfo> result) {
        HttpResult<Ab> mapped = new HttpResult<>();
        mapped.code = result.code;
        mapped.msg = result.msg;
        // When data is missing, the result gets null data instead of throwing, while code and msg
        // still carry the server's status.
        mapped.data = result.data == null ? null : result.data.ab;
        return mapped;
    }
}
