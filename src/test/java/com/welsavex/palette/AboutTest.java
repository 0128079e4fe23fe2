/*
 * Drives the about screen under Robolectric in a single test: header views, the licence list and
 * its link rows, the two buttons of the rate dialog, and the up arrow. The rate helper opens the
 * dialog through the favourite menu item and returns the newest dialog. Each call therefore yields
 * a fresh dialog, and the test handles one before asking for the next.
 */
package com.welsavex.palette;

import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.AboutActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import static android.app.Dialog.*;
import static com.welsavex.TestSupport.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Points the API at a local port on which this class starts no server, so nothing fetched at
     * runtime feeds into the checked screen.
     */
    @BeforeClass public static void api() { System.setProperty("palette.api.url", "http://localhost:18796/api/"); }

    /**
     * The index is a child index among attached views, not an adapter position, so after a scroll
     * index 0 is the first visible row rather than the header.
     */
    static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    /**
     * The assertTrue fails at once if the menu item is not handled. The settle lets the dialog
     * show before getLatestDialog reads it.
     */
    static AlertDialog rate(AboutActivity a) throws Exception {
        assertTrue(shadowOf(a).clickMenuItem(R.id.favorite));
        settle(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void headerLicencesRateDialogAndUp() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        settle(100);
        assertEquals(2131230840, shadowOf(((ImageView) a.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertEquals("Color Palette", a.sloganView.getText().toString());
        assertTrue(a.versionView.getText().toString().contains("2.4.12"));
        assertEquals("Color Palette", String.valueOf(a.collapsingToolbar.getTitle()));

        RecyclerView list = a.recyclerView;
        // Twenty rows in all, with the "Open source licenses" header at position 0 and licence
        // rows after it.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Open source licenses", row(list, 0));
        assertEquals("glide - bumptech\nApache Software License 2.0\nhttps://github.com/bumptech/glide", row(list, 1));
        list.getChildAt(2).performClick();
        assertEquals("https://github.com/ReactiveX/RxJava", shadowOf(a).getNextStartedActivity().getDataString());
        // Once the list is scrolled to position 19, the last attached child is the final licence
        // row, whatever number of rows fit on screen.
        list.scrollToPosition(19);
        settle(100);
        assertTrue(row(list, list.getChildCount() - 1).startsWith("android-gpuimage - cats-oss\nApache"));

        rate(a).getButton(BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals("market://details?id=com.welsavex.colorpalette", shadowOf(a).getNextStartedActivity().getDataString());
        // A second dialog is needed because the first was already used up by its positive button.
        AlertDialog later = rate(a);
        later.getButton(BUTTON_NEGATIVE).performClick();
        settle(100);
        assertFalse(later.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // With checkActivities(true), starting an intent that nothing resolves throws, so the
        // click below checks that the link row handles that case.
        shadowOf(a.getApplication()).checkActivities(true);
        list.getChildAt(1).performClick(); // no browser: no crash

        // The home id is what the toolbar's up arrow sends, and the screen must finish in
        // response.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

}
