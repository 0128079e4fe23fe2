/*
 * Builds the settings screen from a SettingsViews layout, wires each row to a listener, and sets
 * the sound and vibrate switches and the theme label from stored preferences. When the config's
 * coupon object is enabled, it inserts a "more apps" button and a list of up to eight apps under
 * the feedback row, then moves the about section below that list. Non-pro users have the activity
 * registered for decor and color callbacks. onDestroy unregisters those callbacks. onCreate ends
 * by starting a background task whose result reaches the activity only until ON_DESTROY.
 */
package com.welsavex.palette.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import com.bumptech.glide.Glide;
import com.google.android.material.color.MaterialColors;
import com.welsavex.base.ActionClickListener;
import com.welsavex.base.ActionFn;
import com.welsavex.base.ActivityListeners;
import com.welsavex.base.ActivityTracker;
import com.welsavex.base.AppButton;
import com.welsavex.base.AppItemView;
import com.welsavex.base.AppSchedulers;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.ClickListener;
import com.welsavex.base.ColorListener;
import com.welsavex.base.Config;
import com.welsavex.base.ConsumerFn;
import com.welsavex.base.CornerTransform;
import com.welsavex.base.DecorListener;
import com.welsavex.base.DimenUtil;
import com.welsavex.base.EmptyClickListener;
import com.welsavex.base.ErrorReporter;
import com.welsavex.base.ImageRequests;
import com.welsavex.base.LifecycleBinder;
import com.welsavex.base.LifecycleDisposer;
import com.welsavex.base.LifecycleEvents;
import com.welsavex.base.LongClickListener;
import com.welsavex.base.PaletteHelper;
import com.welsavex.base.PrefsProvider;
import com.welsavex.base.ProFlags;
import com.welsavex.base.SchedulerPool;
import com.welsavex.base.ScopedObserver;
import com.welsavex.base.SettingsViews;
import com.welsavex.base.ShareAction;
import com.welsavex.base.SwitchClickListener;
import com.welsavex.base.SwitchRow;
import com.welsavex.base.TaskSource;
import com.welsavex.base.ToggleListener;
import com.welsavex.base.coupon.Ab;
import com.welsavex.base.coupon.App;
import com.welsavex.colorpalette.R;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class SettingsActivity extends BaseActivity implements DecorListener, ColorListener {

    public PaletteHelper helper;
    /**
     * Root content view; every row used below is read from it, so it must be built before any
     * listener is wired.
     */
    public SettingsViews views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new PaletteHelper(2);
        views = new SettingsViews(this);
        setContentView(views);

        // ClickListener takes a per-row integer code; the codes 0 through 8 are each given to
        // exactly one row in this method.
        views.historyRow.setOnClickListener(new ClickListener(this, 1));
        SwitchRow soundSwitch = views.soundRow.getSwitchMaterial();
        // The sound row gets an ActionClickListener and the vibrate row a SwitchClickListener, and
        // both are handed the row's switch.
        views.soundRow.setOnClickListener(new ActionClickListener(5, soundSwitch));
        // Defaults to true when the key is absent. The stored state is applied before
        // ToggleListener is attached, so this initial set happens with no toggle listener
        // registered yet.
        soundSwitch.setChecked(PrefsProvider.get("").prefs.getBoolean("notification_sound", true));
        soundSwitch.setOnCheckedChangeListener(new ToggleListener(0));

        SwitchRow vibrateSwitch = views.vibrateRow.getSwitchMaterial();
        views.vibrateRow.setOnClickListener(new SwitchClickListener(vibrateSwitch));
        vibrateSwitch.setChecked(PrefsProvider.get("").prefs.getBoolean("is_enable_vibrate", true));
        vibrateSwitch.setOnCheckedChangeListener(new ToggleListener(1));
        views.manageRow.setOnClickListener(new ClickListener(this, 2));
        String[] themes = getResources().getStringArray(R.array.vv_theme_list);
        // Example: a stored 1 with three themes shows themes[1], while a stored 5 or -1 shows
        // themes[0]. An empty array throws for every stored value, because the range check can
        // never pass.
        int selectedThemePosition = PrefsProvider.get("").prefs.getInt("app_theme_mode", 0);
        String themeName;
        // Fall back to the first theme when the stored position is out of range
        if (selectedThemePosition >= 0 && selectedThemePosition < themes.length) {
            themeName = themes[selectedThemePosition];
        } else {
            if (themes.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            themeName = themes[0];
        }
        views.themeRow.setValue(themeName);
        views.themeRow.setOnClickListener(new ClickListener(this, 3));
        // The decor row shows this fixed literal rather than a stored preference, and it handles
        // both tap and long press.
        views.decorRow.setValue("@white_border_app");
        views.decorRow.setOnClickListener(new ClickListener(this, 4));
        views.decorRow.setOnLongClickListener(new LongClickListener(this));
        views.shareRow.setOnClickListener(new ClickListener(this, 5));
        views.rateRow.setOnClickListener(new ClickListener(this, 6));
        views.feedbackRow.setOnClickListener(new ClickListener(this, 7));
        views.appIconRow.setOnClickListener(new ActionClickListener(6, this));
        views.allAppsRow.setOnClickListener(new ClickListener(this, 8));
        views.privacyRow.setOnClickListener(new EmptyClickListener());
        views.donationRow.setOnClickListener(new ClickListener(this, 0));

        setupContainers(views.headerContainer, views.footerContainer);

        // Collect at most 8 enabled apps that have a link
        List<App> appList = null;
        // The cast requires Config.instance.coupon to be an Ab or null; any other type throws
        // ClassCastException here.
        Ab ab = (Ab) Config.instance.coupon;
        if (ab != null && ab.enabled) {
            List<App> couponApps = ab.appList;
            if (couponApps != null && !couponApps.isEmpty()) {
                appList = new ArrayList<>();
                int i = 0;
                for (App app : couponApps) {
                    // Apps that are disabled or have a null or empty url are skipped without
                    // counting. Because i counts only kept apps, the cap of 8 applies to kept
                    // entries: with three disabled apps first, scanning continues past them until
                    // eight valid ones are found.
                    if (!app.enabled || TextUtils.isEmpty(app.url)) continue;
                    appList.add(app);
                    i++;
                    if (i >= 8) break;
                }
            }
        }

        // appList stays null when the coupon is missing, disabled or has no apps, and it is empty
        // when no app passes the filter; both cases skip the whole block.
        if (appList != null && !appList.isEmpty()) {
            AppButton button = LifecycleBinder.createButton(this);
            // A generated id is needed because the list below anchors to button.getId(); it sits
            // 16dp below the feedback row and 16dp from the left edge.
            button.setId(View.generateViewId());
            button.setText(R.string.vv_more_apps);
            ConstraintLayout.LayoutParams buttonParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            buttonParams.topToBottom = views.feedbackRow.getId();
            buttonParams.topMargin = DimenUtil.dpToPx(16);
            buttonParams.leftMargin = DimenUtil.dpToPx(16);
            views.contentLayout.addView(button, buttonParams);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setId(View.generateViewId());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The list background is resolved from the theme's colorSurface attribute on this
            // view.
            linearLayout.setBackgroundColor(MaterialColors.getColor(linearLayout, R.attr.colorSurface));
            // A MATCH_CONSTRAINT width with both sides constrained to the parent makes the list
            // span the full width.
            ConstraintLayout.LayoutParams listParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            listParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            listParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            listParams.topToBottom = button.getId();
            listParams.topMargin = DimenUtil.dpToPx(16);
            views.contentLayout.addView(linearLayout, listParams);

            int size = appList.size();
            int i = 0;
            // i is advanced inside the divider check rather than at the end of the loop body.
            while (i < size) {
                App app = appList.get(i);
                AppItemView view = new AppItemView(this);
                view.setId(View.generateViewId());
                ((ImageRequests) Glide.with(this)).load(app.iconUrl).withDefaults()
                        .transform(new CornerTransform(DimenUtil.dpToPx(8)), true).into(view.iconView);
                view.nameView.setText(app.name);
                view.setOnClickListener(new ShareAction(this, app, 1));
                // Every item except the last one gets a divider
                if (++i < size) {
                    view.showDivider(true);
                }
                linearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // The about section is re-anchored under the inserted list so it follows the list
            // instead of its layout anchor. setLayoutParams is called so that the changed params
            // take effect.
            ConstraintLayout.LayoutParams aboutParams = (ConstraintLayout.LayoutParams) views.aboutSection.getLayoutParams();
            aboutParams.topToBottom = linearLayout.getId();
            views.aboutSection.setLayoutParams(aboutParams);
        }

        // Pro users are never registered, so they receive no decor or color callbacks.
        if (!ProFlags.instance.isPro) {
            ActivityListeners listeners = ActivityTracker.instance;
            listeners.decorListeners.add(this);
            listeners.colorListeners.add(this);
        }

        // The subscription starts only after the whole layout has been built.
        subscribeUntilDestroy();
    }

    @Override
    public final void onDestroy() {
        // Unregistration runs whether or not onCreate registered this activity, and it happens
        // before super.onDestroy.
        ActivityListeners listeners = ActivityTracker.instance;
        listeners.decorListeners.remove(this);
        listeners.colorListeners.remove(this);
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the R.id.log item is handled here; it opens LogActivity, and all other items go to
        // the base class.
        if (item.getItemId() == R.id.log) {
            startActivity(new Intent(this, LogActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onColorChanged() {
    }

    @Override
    public final void onDecorChanged() {
    }

    // Runs the task in the background and delivers the result until the activity is destroyed
    public final void subscribeUntilDestroy() {
        // The task is built from ActionFn code 2 bound to this activity. It runs on the shared
        // background pool, and its result is delivered on the main thread.
        ErrorReporter source = new TaskSource(1, new ActionFn(2, this)).subscribeOn(SchedulerPool.background).observeOn(AppSchedulers.main());
        // The scope is tied to this activity's ON_DESTROY event, and ScopedObserver wraps the
        // consumer with that scope.
        LifecycleDisposer disposer = LifecycleBinder.bindScope(LifecycleEvents.forEvent(this, Lifecycle.Event.ON_DESTROY));
        ConsumerFn consumer = new ConsumerFn(2, this);
        // A NullPointerException from subscribe is rethrown unchanged. Any other throwable first
        // goes through throwIfFatal, and if that returns, it is rethrown as a NullPointerException
        // carrying the original as its cause.
        try {
            source.subscribe(new ScopedObserver(disposer.scope, consumer));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Equals the fallback theme position used in onCreate, which passes a literal 0 to getInt.
     */
    public static final int DEFAULT_POSITION = 0;

}
