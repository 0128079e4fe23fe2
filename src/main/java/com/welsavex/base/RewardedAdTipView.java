/*
 * Builds in code a vertical layout: a 16sp message above two full-width buttons. The buttons are
 * public fields and get no listeners here, so the dialog hosting this view decides what watch and
 * cancel do.
 */
package com.welsavex.base;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.welsavex.colorpalette.R;

/** The tip dialog's content: watch a rewarded ad to save with the pro layout, or cancel. */
public class RewardedAdTipView extends LinearLayout {
    public final MaterialButton watchButton;
    public final MaterialButton cancelButton;

    public RewardedAdTipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 24dp on the sides and top, but only 8dp below the cancel button.
        int padding = DimenUtil.dp(24);
        setPadding(padding, padding, padding, DimenUtil.dp(8));
        TextView message = new TextView(context);
        message.setText(R.string.blank_reward_tip);
        message.setTextSize(16);
        addView(message);
        watchButton = new MaterialButton(context);
        watchButton.setText(R.string.blank_reward_watch);
        addView(watchButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The third argument is the default style attribute, so this button takes the theme's
        // borderless look, unlike the filled watch button.
        cancelButton = new MaterialButton(context, null, R.attr.borderlessButtonStyle);
        cancelButton.setText(android.R.string.cancel);
        addView(cancelButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
