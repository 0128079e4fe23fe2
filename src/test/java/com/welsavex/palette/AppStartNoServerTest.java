/*
 * Starts the app with the API aimed at a port where no server runs and checks the fallout. The
 * remote config must stay unloaded, and the settings screen must leave out its "More apps"
 * section, keeping exactly 12 children in its content layout.
 */
package com.welsavex.palette;

import static com.welsavex.TestSupport.settle;
import static org.junit.Assert.*;

import com.welsavex.base.AdHolder;
import com.welsavex.palette.activity.SettingsActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartNoServerTest {
    @BeforeClass
    public static void up() {
        System.setProperty("palette.api.url", "http://localhost:18799/api/");
    }

    @Test
    public void startWithoutServerLeavesConfigNotLoadedAndNoMoreApps() throws Exception {
        // Two seconds give the failed start-up request time to finish before the flag is read.
        settle(2000);
        assertFalse(AdHolder.config.loaded);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Reuses the depth-first walk from AppStartTest. The item list is thrown away because only
        // the shown texts matter here.
        AppStartTest.walk(a.views, texts, new ArrayList<>());
        assertFalse(texts.contains("More apps"));
        assertEquals(12, a.views.contentLayout.getChildCount());
    }
}
