/*
 * MultiTypeAdapter that swaps a null list for a fresh empty one and passes initialCapacity to the
 * parent. Because the id is the position, a row's id is tied to where it sits.
 */
package com.welsavex.base;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/** Adapter for fixed lists; a null list shows as empty. Stable ids are the positions. */
public class ItemTypeAdapter extends MultiTypeAdapter {
    public ItemTypeAdapter(int initialCapacity, List items) {
        super(items == null ? new ArrayList<>() : items, initialCapacity);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
