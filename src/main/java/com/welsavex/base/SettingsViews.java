/*
 * Builds the whole settings screen in code; the public fields let the activity fill the header and
 * footer and attach listeners. Every top-level part goes through stack, which ties its top to the
 * part added just before, so the constructor's call order is the order on screen. The about rows
 * sit inside aboutSection's own vertical LinearLayout rather than in the constraint chain.
 */
package com.welsavex.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsavex.colorpalette.R;

/**
 * The settings screen: a scrolling ConstraintLayout whose parts are stacked top to bottom, each
 * anchored under the one before, from the header container to the footer container.
 */
public final class SettingsViews extends ScrollView {
    public final ConstraintLayout contentLayout;
    public final FrameLayout headerContainer;
    public final SettingItemView historyRow;
    public final SettingItemView soundRow;
    public final SettingItemView vibrateRow;
    public final SettingItemView manageRow;
    public final SettingItemView themeRow;
    public final SettingItemView decorRow;
    public final SettingItemView shareRow;
    public final SettingItemView rateRow;
    public final SettingItemView feedbackRow;
    public final LinearLayout aboutSection;
    public final SettingItemView appIconRow;
    public final SettingItemView allAppsRow;
    public final SettingItemView privacyRow;
    public final SettingItemView donationRow;
    public final FrameLayout footerContainer;
    /**
     * The most recently stacked view; it is null only before the first stack call.
     */
    private View last;

    public SettingsViews(Context context) {
        super(context);
        // Lets the content fill the screen height when it is shorter than the screen.
        setFillViewport(true);
        contentLayout = new ConstraintLayout(context);
        // Wrap height, so the ScrollView can scroll once the rows outgrow the screen.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerContainer = stack(new FrameLayout(context));
        historyRow = stack(new SettingItemView(context, R.string.settings_history, false));
        // soundRow and vibrateRow are the only rows built with a switch.
        soundRow = stack(new SettingItemView(context, R.string.settings_sound, true));
        vibrateRow = stack(new SettingItemView(context, R.string.settings_vibrate, true));
        manageRow = stack(new SettingItemView(context, R.string.settings_manage, false));
        themeRow = stack(new SettingItemView(context, R.string.settings_theme, false));
        decorRow = stack(new SettingItemView(context, R.string.settings_follow, false));
        shareRow = stack(new SettingItemView(context, R.string.settings_share, false));
        rateRow = stack(new SettingItemView(context, R.string.settings_rate, false));
        feedbackRow = stack(new SettingItemView(context, R.string.settings_feedback, false));
        aboutSection = stack(new LinearLayout(context));
        aboutSection.setOrientation(LinearLayout.VERTICAL);
        appIconRow = new SettingItemView(context, R.string.app_name, false);
        // Shows the version from AppEnv, formatted through vv_version_name, as the value line.
        appIconRow.setValue(context.getString(R.string.vv_version_name, AppEnv.get().getVersionName()));
        aboutSection.addView(appIconRow);
        allAppsRow = new SettingItemView(context, R.string.settings_all_apps, false);
        aboutSection.addView(allAppsRow);
        privacyRow = new SettingItemView(context, R.string.settings_privacy, false);
        aboutSection.addView(privacyRow);
        donationRow = new SettingItemView(context, R.string.settings_donation, false);
        aboutSection.addView(donationRow);
        // Stacked right after aboutSection, so the footer stays below it however many rows that
        // section holds.
        footerContainer = stack(new FrameLayout(context));
    }

    private <V extends View> V stack(V view) {
        // A generated id is needed because the next view's topToBottom refers to this id.
        view.setId(View.generateViewId());
        // Zero width with both sides tied to the parent stretches each part across the full width.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        if (last == null) {
            // The first part is pinned to the parent's top; each later one hangs under its
            // predecessor.
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            params.topToBottom = last.getId();
        }
        contentLayout.addView(view, params);
        last = view;
        return view;
    }
}
