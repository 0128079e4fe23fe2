package com.welsavex.palette;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import com.welsavex.base.PrefsProvider;
import com.welsavex.base.SettingsViews;
import com.welsavex.base.Vibration;
import com.welsavex.palette.activity.SettingsActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void noServer() {
        System.setProperty("palette.api.url", "http://localhost:18799/api/");
    }

    static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return PrefsProvider.get("").prefs;
    }

    @Test
    public void everyWiredRowIsShownInOrder() {
        SettingsViews v = open().views;
        for (View row : new View[] {v.headerContainer, v.historyRow, v.soundRow, v.vibrateRow, v.manageRow, v.themeRow,
                v.decorRow, v.shareRow, v.rateRow, v.feedbackRow, v.aboutSection, v.appIconRow, v.allAppsRow,
                v.privacyRow, v.donationRow, v.footerContainer}) {
            assertTrue(row.isShown());
        }
        for (int i = 1; i < v.contentLayout.getChildCount(); i++) {
            assertTrue(v.contentLayout.getChildAt(i).getTop() >= v.contentLayout.getChildAt(i - 1).getBottom());
        }
    }

    @Test
    public void soundAndVibrationFlipAndStore() {
        prefs().edit().clear().commit();
        SettingsViews v = open().views;
        assertTrue(v.soundRow.getSwitchMaterial().isChecked() && v.vibrateRow.getSwitchMaterial().isChecked());
        assertTrue(prefs().getAll().isEmpty());
        v.soundRow.performClick();
        v.vibrateRow.performClick();
        assertFalse(prefs().getBoolean("notification_sound", true) || prefs().getBoolean("is_enable_vibrate", true) || Vibration.enabled);
        v.vibrateRow.getSwitchMaterial().performClick();
        assertTrue(prefs().getBoolean("is_enable_vibrate", false) && Vibration.enabled);
        v = open().views;
        assertFalse(v.soundRow.getSwitchMaterial().isChecked());
        assertTrue(v.vibrateRow.getSwitchMaterial().isChecked());
    }

    @Test
    public void themeRowShowsAndStoresTheChosenTheme() {
        prefs().edit().putInt("app_theme_mode", 7).commit();
        SettingsViews v = open().views;
        assertEquals("Follow system", v.themeRow.valueView.getText().toString());
        v.themeRow.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, 2, 2);
        assertEquals(2, prefs().getInt("app_theme_mode", 0));
        assertEquals("Dark", v.themeRow.valueView.getText().toString());
        assertEquals("Dark", open().views.themeRow.valueView.getText().toString());
    }

    @Test
    public void chosenThemeIsAppliedAtOnceAndAtStart() {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        int[] modes = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
        for (int choice : new int[] {1, 2, 1, 0}) {
            c.get().views.themeRow.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(modes[choice], AppCompatDelegate.getDefaultNightMode());
            int night = c.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            assertEquals(choice == 2, night == Configuration.UI_MODE_NIGHT_YES);
            if (choice == 2) {
                // A new start of the app applies the stored choice
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
                RuntimeEnvironment.getApplication().onCreate();
                assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            }
        }
    }

    @Test
    public void rowsSendTheirIntents() {
        SettingsActivity a = open();
        ShadowActivity s = shadowOf(a);
        String store = "https://play.google.com/store/apps/details?id=com.welsavex.colorpalette";
        a.views.shareRow.performClick();
        Intent share = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        a.views.rateRow.performClick();
        assertEquals(store, s.getNextStartedActivity().getDataString());
        a.views.feedbackRow.performClick();
        Intent mail = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Color Palette 2.4.12 feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        a.views.privacyRow.performClick();
        assertNull(s.getNextStartedActivity());
    }
}
