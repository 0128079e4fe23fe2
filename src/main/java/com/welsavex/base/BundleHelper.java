/*
 * Reads a typed list of parcelables from a Bundle through the overload that checks the class,
 * which requires API 33. It returns null when the key is missing.
 */
package com.welsavex.base;

import android.os.Bundle;

import java.util.ArrayList;

public final class BundleHelper {
    public static <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, Class<? extends T> type) {
        return bundle.getParcelableArrayList(key, type);
    }
}
