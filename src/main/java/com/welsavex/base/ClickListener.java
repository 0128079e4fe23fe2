/*
 * Handles taps on the settings screen's rows by the code given at construction. Each code becomes
 * an intent, a billing call, a cache wipe or a dialog. Most rows open a URL built from string
 * resources, some with this app's package name filled in, through the shared view helper. The
 * theme row reads and writes the "app_theme_mode" preference and applies the choice at once. The
 * history row's size is reset to zero here and is set elsewhere by ConsumerFn.
 */
package com.welsavex.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welsavex.base.app.BaseApp;
import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.SettingsActivity;

import java.io.File;

/**
 * The settings rows. 0 donation (through the billing client, which reports what is owned),
 * 1 clears the history in the cache directory, 2 manage subscription, 3 theme choice,
 * 4 follow page, 5 share the app, 6 rate, 7 feedback mail, 8 all apps.
 */
public final class ClickListener implements View.OnClickListener {
    private final SettingsActivity activity;
    private final int code;

    public ClickListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        String pkg = activity.getPackageName();
        switch (code) {
            case 0:
                // Starts the billing connection on the shared BillingManager instance; what is
                // owned is reported back by the billing client, not here.
                BillingManager.Holder.INSTANCE.connect();
                break;
            case 1:
                deleteContents(activity.getCacheDir());
                // The size is shown as zero directly instead of measuring the directory again.
                activity.views.historyRow.setValue(Formatter.formatShortFileSize(activity, 0));
                break;
            case 2:
                view(activity.getString(R.string.settings_manage_url, pkg));
                break;
            case 3:
                chooseTheme();
                break;
            case 4:
                view(activity.getString(R.string.settings_follow_url));
                break;
            case 5:
                // Shares this package's store link as plain text through a chooser, so the user
                // picks the target app each time.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.settings_store_url, pkg));
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.vv_share_via)));
                break;
            case 6:
                view(activity.getString(R.string.settings_store_url, pkg));
                break;
            case 7:
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps. The
                // subject carries the app name and version; the body carries the device maker and
                // model and the Android release.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.settings_feedback_subject,
                                activity.getString(R.string.app_name), AppEnv.get().getVersionName()))
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.settings_feedback_body,
                                Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE));
                activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.settings_feedback)));
                break;
            case 8:
                view(activity.getString(R.string.settings_all_apps_url));
                break;
        }
    }

    /**
     * Opens any URL with ACTION_VIEW and leaves the choice of handling app to the system.
     */
    private void view(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void chooseTheme() {
        String[] themes = activity.getResources().getStringArray(R.array.vv_theme_list);
        // The stored value is an index into vv_theme_list, and it is 0 when unset.
        int current = PrefsProvider.get("").prefs.getInt("app_theme_mode", 0);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.settings_theme)
                .setSingleChoiceItems(themes, current >= 0 && current < themes.length ? current : 0, (dialog, which) -> {
                    // The pick is saved before the theme is applied, so the preference already
                    // holds it when BaseApp.applyTheme runs.
                    PrefsProvider.get("").putInt(which, "app_theme_mode");
                    activity.views.themeRow.setValue(themes[which]);
                    dialog.dismiss();
                    BaseApp.applyTheme(which);
                })
                .show();
    }

    /**
     * Walks the tree depth first and deletes only files; subdirectories are emptied but left in
     * place.
     */
    private static void deleteContents(File dir) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteContents(file);
            } else {
                file.delete();
            }
        }
    }
}
