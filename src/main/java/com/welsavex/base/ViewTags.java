package com.welsavex.base;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTags {
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();
}
