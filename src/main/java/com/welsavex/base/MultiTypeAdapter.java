package com.welsavex.base;

import java.util.List;

/** MultiType adapter whose public {@code items} field is the list it shows. */
public class MultiTypeAdapter extends com.drakeet.multitype.MultiTypeAdapter {
    public List items;

    public MultiTypeAdapter(List items) {
        this(items, 0);
    }

    public MultiTypeAdapter(List items, int initialCapacity) {
        super(items, initialCapacity);
        this.items = items;
    }

    @Override
    public List<Object> getItems() {
        return items;
    }

    @Override
    public void setItems(List<?> items) {
        this.items = items;
    }
}
