/*
 * An immutable holder of one title string.
 */
package com.welsavex.base;

public final class HeaderItem {
    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}
