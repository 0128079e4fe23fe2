/*
 * Mutable model of one text sticker: its lines, colours and style, a placement given as centre
 * ratios plus scale and rotation, and a bounds rectangle that the tests read after drawing.
 */
package com.welsavex.base;

import android.graphics.Paint;
import android.graphics.RectF;

public class TextSticker {
    public String[] lines;
    public int textColor;
    public int[] gradientColors;
    public final RectF bounds = new RectF();
    public int textSize;
    public float letterSpacing;
    public TextStyle textStyle = new TextStyle();
    public int typefaceStyle;
    public int paintFlags;
    /**
     * Scale 1 and centre ratios of 0.5 start a sticker at natural size in the middle. In the
     * 1000-pixel test view, a ratio of 0.3 sits at 300 px.
     */
    public float scale = 1.0F;
    public float centerXRatio = 0.5F;
    public float centerYRatio = 0.5F;
    public int lineSpacing;
    public TextPadding padding = new TextPadding(0, 0, 0, 0);
    public boolean hasBackground;
    public float gradientAngle;
    public int transparency;
    public float rotation;
    public Paint.Align align = Paint.Align.CENTER;
    public boolean selected;
    public int shadowAlpha;
}
