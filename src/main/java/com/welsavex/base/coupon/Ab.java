/*
 * Data holder: an enabled flag and a list of App entries.
 */
package com.welsavex.base.coupon;

import java.util.List;

public final class Ab {
    public boolean enabled;
    public List<App> appList;
}
