/*
 * Resolves a font resource to a Typeface through ResourcesCompat.getFont, passing on the
 * TypedValue, style and FontCallback.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public class TypefaceLoader {
    /** Loads a font resource synchronously; a font that cannot be loaded gives null (the caller tries again). */
    public static Typeface loadFont(Context context, int fontResId, TypedValue value, int style,
            ResourcesCompat.FontCallback callback, boolean fromLayoutInflater, boolean cachedOnly) {
        return ResourcesCompat.getFont(context, fontResId, value, style, callback);
    }
}
