/*
 * Row model for the decor list: a fixed DecorType plus selected and liked flags that the binder
 * reads when it binds.
 */
package com.welsavex.base;

/** One row of the decor list. */
public class DecorItem {
    public final DecorType type;
    public boolean selected;
    public boolean liked;

    public DecorItem(DecorType type) {
        this.type = type;
    }
}
