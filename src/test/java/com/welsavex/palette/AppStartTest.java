/*
 * Starts a local API server once for the class and lets app start-up fetch its config. It then
 * checks that the coupon's app list reaches the settings screen as clickable rows with real icon
 * pixels. The second test reruns onCreate under version names the server does not serve and checks
 * that the loaded flag stays false. walk is shared with AppStartNoServerTest; it collects the
 * visible texts and the AppItemView rows of a view tree.
 */
package com.welsavex.palette;

import static com.welsavex.TestSupport.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.welsavex.TestSupport;
import com.welsavex.base.*;
import com.welsavex.base.coupon.Ab;
import com.welsavex.palette.activity.SettingsActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * One server process serves both tests and is destroyed only after the last one.
     */
    static Process server;

    @BeforeClass
    public static void up() throws Exception {
        System.setProperty("palette.api.url", "http://localhost:18765/api/");
        server = TestSupport.startServer(18765);
    }

    @AfterClass
    public static void down() {
        server.destroy();
    }

    @Test
    public void startLoadsConfigAndSettingsShowsItsApps() throws Exception {
        settle(2000);
        assertTrue(AdHolder.config.loaded && AdState.initialized);
        assertEquals(3, ((Ab) Config.instance.coupon).appList.size());
        // commit writes the preference synchronously, so the rerun of onCreate below reads false
        // and copies it into Vibration.enabled.
        PrefsProvider.get("").prefs.edit().putBoolean("is_enable_vibrate", false).commit();
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(Vibration.enabled);

        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle(3000);
        List<String> texts = new ArrayList<>();
        List<AppItemView> items = new ArrayList<>();
        walk(a.views, texts, items);
        // The last three shown texts in walk order are the section title followed by two app
        // names, even though the config holds three apps.
        assertEquals(List.of("More apps", "Sunset Frames", "Ocean Collage"), texts.subList(texts.size() - 3, texts.size()));
        assertEquals(2, items.size());
        View list = (View) items.get(0).getParent();
        // The app rows sit between the feedback row and the about section: strictly below the one,
        // and not overlapping the other.
        assertTrue(list.getTop() > a.views.feedbackRow.getBottom() && a.views.aboutSection.getTop() >= list.getBottom());
        Bitmap icon = ((BitmapDrawable) items.get(0).iconView.getDrawable()).getBitmap();
        // The centre pixel of the first icon must be exactly that colour. This only works because
        // NATIVE graphics mode gives bitmaps real pixels.
        assertEquals(Color.parseColor("#FF7043"), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertTrue(Glide.with(a) instanceof ImageRequests);
        // The first model loader registered for GlideUrl must be the OkHttp one.
        assertTrue(Glide.get(a).getRegistry().getModelLoaders(new GlideUrl("http://h/")).get(0) instanceof OkHttpUrlLoader);
        items.get(1).performClick();
        assertEquals("https://example.com/apps/ocean-collage", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void missingOrRefusedConfigStaysNotLoaded() throws Exception {
        settle(2000);
        Application app = RuntimeEnvironment.getApplication();
        // Each pass clears the flag and reruns onCreate under a new versionName, so only a load
        // during that pass could set the flag back to true.
        for (String version : new String[] {"lib_version", "0.0.1"}) { // code -1, 404
            AdHolder.config.loaded = false;
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
            app.onCreate();
            settle(2000);
            assertFalse(version, AdHolder.config.loaded);
        }
    }

    /**
     * Pre-order depth-first walk. TextViews count only when isShown, meaning they and all their
     * ancestors are visible, and AppItemViews are collected whether shown or not. The instanceof
     * test in the loop condition ends recursion at leaf views.
     */
    static void walk(View v, List<String> texts, List<AppItemView> items) {
        if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (v instanceof AppItemView) items.add((AppItemView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), texts, items);
    }
}
