/*
 * Renders the chosen decorations onto a canvas. drawAll walks the chosen types in list order, draw
 * decides how many swatches and which colours, and then the strip or circle painter runs. All
 * helpers share one Paint and change its colour, style, alignment, text size and stroke, so a
 * caller's own paint settings do not survive a call. Colours come from the editor state, and each
 * decoration's level scales its size.
 */
package com.welsavex.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.graphics.ColorUtils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Draws the decorations over a w x h area with the colours picked from the photo. The slider value
 * (0..100) grows the strip or circles up to twice their size.
 */
public class DecorDrawer {
    /**
     * Layout families, edges and style bits; style bits combine with |, as in SEQUENTIAL | CHIPS.
     */
    static final int STRIP = 1, CIRCLES = 2;
    static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;
    static final int CODES = 1, CARD = 2, CHIPS = 4, OVERLAP = 8, SEQUENTIAL = 16, DIVERGING = 32;

    public static void drawAll(Canvas canvas, Paint paint, int w, int h, EditorState state) {
        // Later entries are painted over earlier ones, so the decoration chosen last ends on top.
        for (DecorType type : state.decorTypes) {
            draw(type, canvas, paint, w, h, state);
        }
    }

    public static void draw(DecorType type, Canvas canvas, Paint paint, int w, int h, EditorState state) {
        // NONE has layout 0, and with no colours there is nothing to paint.
        if (type.layout == 0 || state.colors.length == 0) {
            return;
        }
        // A count of 0 means at least eight swatches: a photo giving 5 colours yields 8, partly
        // blended, and one giving 12 yields 12.
        int n = type.count == 0 ? Math.max(state.colors.length, 8) : type.count;
        if ((type.style & (CODES | CARD)) != 0) {
            // a cell labelled with a hex code shows a colour of the photo, never a blend
            n = Math.min(n, state.colors.length);
        }
        int[] colors = pick(state.colors, n, type.style);
        // Level 0 keeps the base size, 50 gives 1.5 times and 100 gives twice.
        float grow = 1f + state.level(type) / 100f;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Centred alignment makes the x passed to drawText the middle of each hex code.
        paint.setTextAlign(Paint.Align.CENTER);
        if (type.layout == STRIP) {
            strip(type, canvas, paint, w, h, colors, grow);
        } else {
            circles(type, canvas, paint, w, h, colors, grow);
        }
    }

    /** The n most common colours, blended between neighbours when the photo gives fewer. */
    static int[] pick(int[] from, int n, int style) {
        Integer[] c = new Integer[n];
        for (int i = 0; i < n; i++) {
            // With enough colours, t equals i and the blend weight is 0, so the first n are
            // copied. Otherwise t spreads over the colours; n - 1 is at least 1 here because n
            // exceeds a non-empty array. For example, 5 colours and n = 8 give t = 4 * 3 / 7 ≈
            // 1.71 for i = 3, a 71% blend of colour 1 toward colour 2, while i = 7 lands exactly
            // on colour 4.
            float t = n <= from.length ? i : (from.length - 1) * i / (float) (n - 1);
            int k = (int) t;
            c[i] = ColorUtils.blendARGB(from[k], from[Math.min(k + 1, from.length - 1)], t - k);
        }
        int[] out = new int[n];
        if ((style & (SEQUENTIAL | DIVERGING)) != 0) {
            // darkest first; sequential runs light to dark, diverging puts the dark ends outside
            Arrays.sort(c, Comparator.comparingDouble(ColorUtils::calculateLuminance));
            for (int i = 0; i < n; i++) {
                // Sequential fills from the end, so index 0 gets the lightest colour. Diverging
                // alternates ends: for n = 5 it places c[0..4] at 0, 4, 1, 3, 2, so the lightest
                // lands in the middle.
                out[(style & DIVERGING) == 0 ? n - 1 - i : i % 2 == 0 ? i / 2 : n - 1 - i / 2] = c[i];
            }
        } else {
            for (int i = 0; i < n; i++) {
                out[i] = c[i];
            }
        }
        return out;
    }

    static void strip(DecorType type, Canvas canvas, Paint paint, int w, int h, int[] colors, float grow) {
        // The strip is 15% of the shorter side times grow: 1000 x 800 at grow 1 gives 120 px.
        float size = Math.min(w, h) * 0.15f * grow;
        boolean vertical = type.edge == LEFT || type.edge == RIGHT;
        RectF strip = type.edge == LEFT ? new RectF(0, 0, size, h)
                : type.edge == RIGHT ? new RectF(w - size, 0, w, h)
                : type.edge == TOP ? new RectF(0, 0, w, size) : new RectF(0, h - size, w, h);
        boolean card = (type.style & CARD) != 0;
        // The card's white band is drawn first so the swatches and dark codes sit on white.
        if (card) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(strip, paint);
        }
        int n = colors.length;
        // Cells split the strip's length evenly, and gap is 8% of the strip's thickness.
        float step = (vertical ? strip.height() : strip.width()) / n;
        float gap = size * 0.08f;
        for (int i = 0; i < n; i++) {
            RectF cell = vertical ? new RectF(strip.left, strip.top + i * step, strip.right, strip.top + (i + 1) * step)
                    : new RectF(strip.left + i * step, strip.top, strip.left + (i + 1) * step, strip.bottom);
            // Text size is capped by both cell sides: a 200 x 120 cell gives min(40, 40) = 40 px.
            float text = Math.min(cell.width() / 5f, cell.height() / 3f);
            paint.setColor(colors[i]);
            if (card) {
                // The swatch stops 1.4 text sizes above the inner bottom, leaving room for the
                // dark grey code drawn beneath it.
                canvas.drawRect(cell.left + gap, cell.top + gap, cell.right - gap, cell.bottom - gap - text * 1.4f, paint);
                code(canvas, paint, colors[i], Color.DKGRAY, cell.centerX(), cell.bottom - gap - text * 0.3f, text);
                // A card has already printed its code, so the chip, plain-fill and CODES steps are
                // skipped.
                continue;
            }
            if ((type.style & CHIPS) != 0) {
                // inset changes cell in place; it shrinks both sides equally, so the centre used
                // for the code below stays the same.
                cell.inset(gap, gap);
                canvas.drawRoundRect(cell, gap, gap, paint);
            } else {
                canvas.drawRect(cell, paint);
            }
            if ((type.style & CODES) != 0) {
                // Text turns black above luminance 0.4, a higher cut than the one
                // ColorUtils.contrastColor uses.
                int textColor = ColorUtils.calculateLuminance(colors[i]) > 0.4 ? Color.BLACK : Color.WHITE;
                // Adding 0.35 of the text size to the centre lowers the baseline so the glyphs sit
                // roughly centred in the cell.
                code(canvas, paint, colors[i], textColor, cell.centerX(), cell.centerY() + text * 0.35f, text);
            }
        }
    }

    static void code(Canvas canvas, Paint paint, int color, int textColor, float x, float y, float size) {
        paint.setColor(textColor);
        paint.setTextSize(size);
        // Masking drops alpha and %06X pads to six hex digits, so an opaque 0xFF00FF00 prints
        // #00FF00.
        canvas.drawText(String.format("#%06X", color & 0xFFFFFF), x, y, paint);
    }

    /** Overlapping circles gather in the middle of the edge; spread ones share its whole length. */
    static void circles(DecorType type, Canvas canvas, Paint paint, int w, int h, int[] colors, float grow) {
        int n = colors.length;
        boolean vertical = type.edge == LEFT || type.edge == RIGHT;
        float length = vertical ? h : w;
        float radius = Math.min(w, h) * 0.06f * grow;
        boolean overlap = (type.style & OVERLAP) != 0;
        if (!overlap) {
            // Spread circles are capped at 45% of their slot so neighbours never touch: 1000 px
            // shared by 5 circles allows at most 90 px.
            radius = Math.min(radius, length / n * 0.45f);
        }
        // An overlap step of 1.4 radii is less than a diameter, so neighbours overlap, and start
        // centres the group. For example, radius 48 with n = 5 on a 1000 px edge starts at (1000 -
        // 268.8) / 2 = 365.6.
        float step = overlap ? radius * 1.4f : length / n;
        float start = overlap ? (length - step * (n - 1)) / 2f : step / 2f;
        // Centres sit 1.5 radii in from the edge, leaving half a radius between each circle and
        // the border.
        float across = radius * 1.5f;
        paint.setStrokeWidth(radius * 0.1f);
        for (int i = 0; i < n; i++) {
            float along = start + i * step;
            float x = type.edge == LEFT ? across : type.edge == RIGHT ? w - across : along;
            float y = type.edge == TOP ? across : type.edge == BOTTOM ? h - across : along;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Each circle's white outline is drawn right after its fill, so a later circle covers
            // the previous outline where they overlap.
            canvas.drawCircle(x, y, radius, paint);
        }
        // Leaves the shared paint in fill style for the next caller.
        paint.setStyle(Paint.Style.FILL);
    }
}
