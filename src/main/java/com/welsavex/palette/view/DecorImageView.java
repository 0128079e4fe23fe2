/*
 * Image view that clips its picture to a rectangle with 4dp rounded corners. When both a
 * decoration state and a decor type are set, it also paints that decoration on top and outlines
 * the rounded shape. onSizeChanged rebuilds the shared clip path, and onDraw uses that path both
 * to clip and to draw the stroke.
 */
package com.welsavex.palette.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welsavex.base.DecorDrawer;
import com.welsavex.base.DecorType;
import com.welsavex.base.DimenUtil;
import com.welsavex.base.EditorState;
import com.welsavex.base.ResourceUtil;
import com.welsavex.colorpalette.R;

public class DecorImageView extends AppCompatImageView {
    public EditorState decoration;
    public DecorType decorSource;
    public final Paint strokePaint;
    public final Path clipPath;
    public final TextPaint textPaint;
    public final float cornerRadius;

    public DecorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPath = new Path();
        textPaint = new TextPaint();
        cornerRadius = DimenUtil.dpToPx(4);
        strokePaint.setStyle(Paint.Style.STROKE);
        final int strokeColor = ResourceUtil.getColor(context, R.color.cp_ceil_stroke_color);
        strokePaint.setColor(strokeColor);
        // The 2dp stroke is centred on the clip path, and it is drawn while the clip is active. As
        // a result only its inner half, about 1dp, stays visible.
        strokePaint.setStrokeWidth(DimenUtil.dpToPx(2));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        // Clipping comes before super.onDraw so that the image itself is cut to the rounded shape,
        // not only the decoration.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (decoration != null && decorSource != null) {
            final int width = getWidth();
            final int height = getHeight();
            DecorDrawer.draw(decorSource, canvas, textPaint, width, height, decoration);
            canvas.drawPath(clipPath, strokePaint);
        }
        // Restores the canvas state saved at the start of onDraw, so the clip does not leak into
        // later drawing.
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        RectF rect = new RectF(0, 0, width, height);
        Path path = clipPath;
        // The path is reset before adding the new shape; otherwise every resize would add another
        // rectangle to it.
        path.reset();
        final float radius = cornerRadius;
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }
}
