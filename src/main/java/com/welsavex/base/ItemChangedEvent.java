/*
 * A Payload whose constructor presets likeChanged to true.
 */
package com.welsavex.base;

/** The payload of a row whose liked mark changed. */
public class ItemChangedEvent extends DecorItemBinder.Payload {
    public ItemChangedEvent() {
        likeChanged = true;
    }
}
