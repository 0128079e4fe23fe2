/*
 * Holds one AppApi built when this class first loads, so AppContext must already be set by then.
 */
package com.welsavex.base;

public final class ApiHolder {
    public static final ApiHolder instance = new ApiHolder();

    public final AppApi api = new AppApi();
}
