/*
 * Builds the row in code as a horizontal LinearLayout, with a weighted column of title and value
 * and then a SwitchRow only when withSwitch is true. The value line stays GONE until setValue
 * first shows it, and nothing here hides it again. getSwitchMaterial returns null for rows built
 * without a switch.
 */
package com.welsavex.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavex.colorpalette.R;

/** A settings row: a title, a value under it once one is set, and optionally a switch at the end. */
public final class SettingItemView extends LinearLayout {
    public final TextView valueView;
    private final SwitchRow switchRow;

    public SettingItemView(Context context, int title, boolean withSwitch) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 56dp minimum keeps one-line and two-line rows at least the same height.
        setMinimumHeight(DimenUtil.dp(56));
        setPadding(DimenUtil.dp(16), DimenUtil.dp(8), DimenUtil.dp(16), DimenUtil.dp(8));
        TypedValue background = new TypedValue();
        // Resolves the theme's selectableItemBackground attribute to the drawable it points to, so
        // the row shows the theme's touch feedback.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        setBackgroundResource(background.resourceId);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        texts.addView(titleView);
        valueView = new TextView(context);
        valueView.setTextSize(14);
        valueView.setTextColor(ResourceUtil.getColor(context, R.color.vvTextHintColor));
        valueView.setVisibility(GONE);
        texts.addView(valueView);
        // Zero width with weight 1 lets the texts take whatever space the switch leaves, which
        // keeps the switch at the end.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        switchRow = withSwitch ? new SwitchRow(context) : null;
        if (withSwitch) {
            addView(switchRow);
        }
    }

    public void setValue(String value) {
        valueView.setText(value);
        valueView.setVisibility(VISIBLE);
    }

    public SwitchRow getSwitchMaterial() {
        return switchRow;
    }
}
