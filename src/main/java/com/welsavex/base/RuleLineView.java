/*
 * A View that paints straight guide lines over the editor. Each sticker puts its Line array into
 * the shared lineGroups list, and onDraw walks every array. Nothing here calls invalidate, so
 * after changing the list the owner must redraw the view. The nested OffsetParams carry a centre
 * position as a fraction of the parent, which SaveAction reads alongside PercentLayoutParams.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Draws the non-null guide lines of every group; each TextStickerView adds its own group. */
public class RuleLineView extends View implements RuleLineListener {
    public final List<Line[]> lineGroups = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RuleLineView(Context context) {
        super(context);
        // White 1dp lines with a 1dp grey shadow, so they stay visible on both light and dark
        // photos.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DimenUtils.dpToPx(1.0F));
        paint.setShadowLayer(DimenUtils.dpToPx(1.0F), 0, 0, Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Line[] lines : lineGroups) {
            for (Line line : lines) {
                // Null slots are skipped, so a group can keep a fixed-size array and hide a line
                // by nulling its slot.
                if (line != null) {
                    canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, paint);
                }
            }
        }
    }

    /** Places a child with its centre at offsetX, offsetY of the parent's size. */
    public static class OffsetParams extends FrameLayout.LayoutParams {
        /**
         * 0.5 on both axes centres the child; SaveAction reads a value above or below 0.5 as free
         * space on the opposite side.
         */
        public float offsetX = 0.5F;
        public float offsetY = 0.5F;

        public OffsetParams(int width, int height) {
            super(width, height);
        }
    }
}
