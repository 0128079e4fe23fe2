/*
 * Geometry helpers for rotated stickers built on android.graphics.Matrix, with mapPoint shared by
 * both rotation helpers. shadowRadius and cornerRadius are converted to pixels once, when the
 * class loads, and rounded to whole pixels.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class StickerUtils {
    public static final int shadowRadius = Math.round(DimenUtils.dpToPx(2.0F));
    public static final int cornerRadius = Math.round(DimenUtils.dpToPx(4.0F));

    public static Bitmap decodeBitmap(Context context, int resId) {
        // decodeResource returns null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Moves the rectangle so its centre turns by degrees about (cx, cy); its size is kept. */
    public static void rotateRect(RectF rect, float cx, float cy, float degrees) {
        Matrix matrix = new Matrix();
        // Only the centre is mapped: a rect centred at (10, 0) turned 90 degrees about (0, 0) is
        // moved so its centre is at (0, 10), with its width and height unchanged.
        matrix.setRotate(degrees, cx, cy);
        PointF center = mapPoint(matrix, rect.centerX(), rect.centerY());
        rect.offset(center.x - rect.centerX(), center.y - rect.centerY());
    }

    /** The rectangle is turned by degrees about its own centre, as the canvas draws it. */
    public static boolean isPointInRotatedRect(RectF rect, float degrees, float x, float y) {
        Matrix matrix = new Matrix();
        // Turning the point back by -degrees about the centre allows a plain axis-aligned contains
        // test. For rect (0, 0, 100, 20) at 90 degrees, the point (50, 50) maps to (90, 10), which
        // is inside.
        matrix.setRotate(-degrees, rect.centerX(), rect.centerY());
        PointF point = mapPoint(matrix, x, y);
        return rect.contains(point.x, point.y);
    }

    public static PointF mapPoint(Matrix matrix, float x, float y) {
        // mapPoints overwrites the array in place, so the result is read from that same array.
        float[] point = {x, y};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }
}
