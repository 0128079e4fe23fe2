/*
 * Static wrapper over the class-typed Intent.getParcelableArrayListExtra, an overload that exists
 * only from API 33.
 */
package com.welsavex.base;

import android.content.Intent;

import java.util.ArrayList;

public final class IntentHelper {
    public static <T> ArrayList<T> getParcelableArrayListExtra(Intent intent, String key, Class<? extends T> type) {
        return intent.getParcelableArrayListExtra(key, type);
    }
}
