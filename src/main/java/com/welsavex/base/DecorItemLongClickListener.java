/*
 * Long-press handler for decor items that hands the item to the activity's toggleLike, which
 * decides and applies the change.
 */
package com.welsavex.base;

import com.welsavex.blank.activity.HomeActivity;

import java.util.function.Consumer;

/** A long press on a decor item likes or unlikes it. */
public class DecorItemLongClickListener implements Consumer<DecorItem> {
    private final HomeActivity activity;

    public DecorItemLongClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(DecorItem item) {
        activity.toggleLike(item);
    }
}
