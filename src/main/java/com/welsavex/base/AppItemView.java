/*
 * A horizontal row built entirely in code: a 40dp icon, then a name that takes the rest of the
 * width. An optional 1dp divider is drawn under the name's column. showDivider stores the flag and
 * invalidates, and onDraw paints the line along the bottom from the name's left edge to the right
 * edge.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavex.colorpalette.R;

/** One app of the more-apps list: its icon and name, with a divider line under the name when asked. */
public final class AppItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextView nameView;
    private final Paint dividerPaint = new Paint();
    private boolean divider;

    public AppItemView(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default, so this turns drawing on; without it the divider
        // would never appear.
        setWillNotDraw(false);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DimenUtil.dp(16), DimenUtil.dp(12), DimenUtil.dp(16), DimenUtil.dp(12));
        dividerPaint.setColor(ResourceUtil.getColor(context, R.color.cp_ceil_stroke_color));
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(DimenUtil.dp(40), DimenUtil.dp(40)));
        nameView = new TextView(context);
        nameView.setTextSize(16);
        // A width of 0 with weight 1 gives the name all the space left after the padding, the icon
        // and the margin.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = DimenUtil.dp(16);
        addView(nameView, params);
    }

    public void showDivider(boolean show) {
        divider = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (divider) {
            // The line starts at nameView.getLeft(), so it sits under the text and not the icon.
            // For example, 16dp padding, a 40dp icon and a 16dp margin start it at 72dp.
            canvas.drawRect(nameView.getLeft(), getHeight() - DimenUtil.dp(1), getWidth(), getHeight(), dividerPaint);
        }
    }
}
