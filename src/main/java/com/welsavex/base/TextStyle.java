/*
 * Holds a sticker's Typeface alongside a font resource id and a font path.
 */
package com.welsavex.base;

import android.graphics.Typeface;

public class TextStyle {
    public Typeface typeface;
    public int fontResId;
    public String fontPath;
}
