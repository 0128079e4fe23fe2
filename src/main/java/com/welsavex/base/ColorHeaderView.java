/*
 * Builds a header TextView in code with 16 dp padding on every side and 20 sp white text. Its
 * background is colorPrimary, resolved through ResourceUtil when the view is created.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.welsavex.colorpalette.R;

/** Title bar of the scheme and log screens, in the primary colour. */
public class ColorHeaderView extends TextView {
    public ColorHeaderView(Context context) {
        super(context);
        int padding = DimenUtil.dp(16.0F);
        setPadding(padding, padding, padding, padding);
        setTextSize(20);
        setTextColor(Color.WHITE);
        setBackgroundColor(ResourceUtil.getColor(context, R.color.colorPrimary));
    }
}
