/*
 * Opens the colour scheme screen with or without a DATA extra of two SchemeItems built from
 * TestSupport's RED and BLUE. It checks the rows and tap-to-copy after a recreate, the empty list
 * with no data, and the saved gallery picture. open builds the intent, runs setup and settles,
 * returning the controller so a test can recreate the activity or read it.
 */
package com.welsavex.palette;

import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.SchemeItem;
import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.ColorSchemeActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static com.welsavex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorSchemeTest {
    /**
     * No server listens on this port in this class.
     */
    @BeforeClass public static void api() { System.setProperty("palette.api.url", "http://localhost:18796/api/"); }

    static ActivityController<ColorSchemeActivity> open(boolean data) throws Exception {
        Intent intent = new Intent();
        if (data) {
            // putParcelableArrayListExtra needs an ArrayList, so the List.of result is copied into
            // one.
            intent.putParcelableArrayListExtra("DATA", new ArrayList<>(List.of(new SchemeItem(RED), new SchemeItem(BLUE))));
        }
        ActivityController<ColorSchemeActivity> c = Robolectric.buildActivity(ColorSchemeActivity.class, intent).setup();
        settle(100);
        return c;
    }

    @Test
    public void listsColoursAfterRecreateAndTapCopies() throws Exception {
        // Recreating before any check shows the list is rebuilt from the intent. The extra settle
        // lets the new activity bind its rows.
        ActivityController<ColorSchemeActivity> c = open(true).recreate();
        settle(100);
        RecyclerView list = c.get().schemeView.recyclerView;
        assertEquals(2, list.getChildCount());
        // Rows keep DATA order and show the colour as six uppercase hex digits after '#', with no
        // alpha.
        assertEquals("#C81E28", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("#1E3CC8", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        ClipboardManager clip = c.get().getSystemService(ClipboardManager.class);
        // The tapped row's hex text, not the whole list, becomes the first clip item.
        assertEquals("#1E3CC8", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied #1E3CC8", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDataShowsEmptyList() throws Exception {
        // With no DATA extra the adapter holds zero items rather than failing.
        assertEquals(0, open(false).get().schemeView.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void savesSchemeAsGalleryPicture() throws Exception {
        ColorSchemeActivity a = open(true).get();
        shadowOf(a).clickMenuItem(R.id.action_save_as_image);
        settle(100);
        ContentResolver resolver = a.getContentResolver();
        // Exactly one image row must exist, so the save inserted a single picture.
        Cursor row = resolver.query(EXTERNAL_CONTENT_URI, new String[] {"_id"}, null, null, null);
        assertTrue(row.getCount() == 1 && row.moveToFirst());
        Uri uri = ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, row.getLong(0));
        Bitmap b = BitmapFactory.decodeStream(resolver.openInputStream(uri));
        // Pixels 5 px in from the top-right and bottom-right corners must match the first and the
        // second colour. So the picture stacks the colours top to bottom in DATA order.
        assertEquals(RED, b.getPixel(b.getWidth() - 5, 5));
        assertEquals(BLUE, b.getPixel(b.getWidth() - 5, b.getHeight() - 5));
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
    }
}
