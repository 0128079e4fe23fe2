/*
 * Runs both home activities against a local API server, then settles 3.5 s so their delayed and
 * start-up work can run before the effects are checked. Each test then sets has_saved_image,
 * pauses and resumes the activity, and expects the rate dialog fragment. The version check is
 * confirmed through the request date it stores in the shared preferences.
 */
package com.welsavex.palette;

import static com.welsavex.TestSupport.settle;
import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.welsavex.TestSupport;
import com.welsavex.base.PrefsProvider;
import com.welsavex.base.UpdateChecker;
import com.welsavex.palette.activity.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The editors' work beside the user's: timers, the version check, the start-up task, the resume prompt. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    /**
     * Shared by both tests and destroyed after the class.
     */
    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer(18763);
        System.setProperty("palette.api.url", "http://localhost:18763/api/");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void launcherEditor() throws Exception {
        // The stale file sits under files/images with a modification time of 1000 ms after the
        // epoch, so it counts as a copy from an earlier run.
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/old.img");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile() && old.setLastModified(1000));
        SharedPreferences prefs = PrefsProvider.get("").prefs;
        // The first activity is fully destroyed before the second one starts. After the settle,
        // its rewardAdLoader must be null rather than loading.
        ActivityController<HomeActivity> gone = Robolectric.buildActivity(HomeActivity.class).setup();
        gone.pause().stop().destroy();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // 3.5 s covers the 2 s reward timer plus the start-up cleanup and the version request.
        settle(3500);
        assertNull("timers end with their activity", gone.get().rewardAdLoader);
        assertTrue("the 2 s timer requests a rewarded ad", c.get().rewardAdLoader.loading);
        assertFalse("the start-up task deletes copies of earlier runs", old.exists());
        // -1 is the default for a missing key, so any positive value means the check stored its
        // request time.
        assertTrue("the version check asked the server", prefs.getLong("lib_new_version_req_date", -1) > 0);

        // apply updates the in-memory preferences immediately, so the resume that follows already
        // sees the flag.
        prefs.edit().putBoolean("has_saved_image", true).apply();
        c.pause().resume();
        settle(1000);
        assertNotNull("later resumes prompt", c.get().getSupportFragmentManager().findFragmentByTag("RateUsDialogFragment"));
    }

    @Test
    public void otherEditor() throws Exception {
        ActivityController<com.welsavex.blank.activity.HomeActivity> c =
                Robolectric.buildActivity(com.welsavex.blank.activity.HomeActivity.class).setup();
        settle(3500);
        // The other editor names its loader rewardedAdHelper and marks the shared UpdateChecker
        // singleton as checked.
        assertTrue(c.get().rewardedAdHelper.loading);
        assertTrue(UpdateChecker.Holder.INSTANCE.checked);
        PrefsProvider.get("").prefs.edit().putBoolean("has_saved_image", true).apply();
        c.pause().resume();
        settle(1000);
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("RateUsDialogFragment"));
        // The request date is checked after destroy, showing that the stored stamp does not depend
        // on the activity staying alive.
        c.pause().stop().destroy();
        assertTrue(PrefsProvider.get("").prefs.getLong("lib_new_version_req_date", -1) > 0);
    }
}
