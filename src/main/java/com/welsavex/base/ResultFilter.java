/*
 * Predicate over HTTP results that keeps only usable ones in a stream.
 */
package com.welsavex.base;

import com.welsavex.base.net.HttpResult;

import java.util.function.Predicate;

/** Passes only a successful result that holds a coupon. */
public final class ResultFilter implements Predicate<HttpResult<?>> {
    public ResultFilter() {
    }

    public ResultFilter(int code) {
    }

    @Override
    public boolean test(HttpResult<?> result) {
        // Both parts must hold: code 0 with null data fails, and so does any data with code 1.
        return result.code == 0 && result.data != null;
    }
}
