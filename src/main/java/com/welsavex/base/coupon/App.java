/*
 * Data holder for one app entry: name, icon URL, link URL and enabled flag.
 */
package com.welsavex.base.coupon;

public final class App {
    public String name;
    public String iconUrl;
    public String url;
    public boolean enabled;
}
