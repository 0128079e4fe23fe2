/*
 * Drives the HomeActivity editor on a fixed 360x640dp xhdpi screen with no server. The helpers
 * open it from an intent, write test photos, deliver a picker result between pause and resume, and
 * tap or long-click decoration rows after scrolling to them. They also tap the slider at a
 * fraction of its width and render the image area into a bitmap for pixel comparisons. The tests
 * walk the placeholder, loading photos, selecting and clearing layouts, saving free and pro
 * layouts, and keeping state across recreate.
 */
package com.welsavex.palette;

import static com.welsavex.TestSupport.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welsavex.TestSupport;
import com.welsavex.base.*;
import com.welsavex.palette.activity.*;
import com.welsavex.palette.view.DecorImageView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * NATIVE mode gives real pixels for sameAs and getPixel. Fixed qualifiers keep view sizes, and so
 * pixel positions, the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {
    /**
     * Set by open. After c.recreate they must be read again because a new activity instance
     * replaces the old one.
     */
    ActivityController<HomeActivity> c;
    HomeActivity a;
    EditorLayout l;

    @BeforeClass
    public static void noServer() {
        System.setProperty("palette.api.url", "http://localhost:18798/api/");
    }

    /**
     * 1.5 s lets a photo passed in the intent load before the views are read.
     */
    void open(Intent intent) throws Exception {
        c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        settle(1500);
        a = c.get();
        l = a.editorLayout;
    }

    Uri photo(int color) throws Exception {
        // The colour is part of the file name, so the red and blue photos are separate files. Each
        // has a yellow square on the given background.
        return Uri.fromFile(TestSupport.photo(RuntimeEnvironment.getApplication().getCacheDir(), color + ".jpg", color, Color.YELLOW));
    }

    void pick(Uri uri) throws Exception {
        // The result is delivered while paused and followed by a resume, matching the lifecycle
        // around a real picker. Request code 1 is the one the placeholder tap starts the picker
        // with.
        c.pause();
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        c.resume();
        settle(1500);
    }

    void assertPhoto(int color) {
        // The cropped copy must live under filesDir, which lets the picked source be deleted later
        // without losing the photo.
        assertTrue(new File(a.editorState.croppedUri.getPath()).getParent().startsWith(a.getFilesDir().getPath()));
        Bitmap shown = ((BitmapDrawable) l.imageView.getDrawable()).getBitmap();
        // Only whether blue beats red at (3,3) is compared, which tolerates small colour shifts in
        // the loaded image.
        assertEquals(Color.blue(color) > Color.red(color), Color.blue(shown.getPixel(3, 3)) > Color.red(shown.getPixel(3, 3)));
        assertEquals("Cancel", l.mainButton.getText().toString());
        assertEquals(View.VISIBLE, l.decorPanel.getVisibility());
        RecyclerView list = l.decorPanel.decorList;
        // Child 1 is the first decoration after NONE, valid because the list is not yet scrolled.
        // Its thumbnail must be the very bitmap instance held in editorState.
        DecorImageView thumbnail = ((DecorItemBinder.Holder) list.getChildViewHolder(list.getChildAt(1))).thumbnail;
        assertSame(a.editorState.loadedImage, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
    }

    void assertPlaceholder() {
        assertEquals("Choose a photo", l.placeholderText.getText().toString());
        assertEquals("Settings", l.mainButton.getText().toString());
        // Hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, l.decorPanel.getVisibility());
        assertEquals(View.INVISIBLE, l.bottomBar.getVisibility());
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not attached, so the list is
     * scrolled and settled first.
     */
    View item(int position) throws Exception {
        l.decorPanel.decorList.scrollToPosition(position);
        settle(100);
        return l.decorPanel.decorList.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(View v) throws Exception {
        v.performClick();
        settle(300);
    }

    /**
     * A DOWN then an UP at the same point, vertically centred and at the given fraction of the
     * width, acts as one tap on the slider.
     */
    void slide(float fraction) throws Exception {
        SliderPanel s = l.decorPanel.slider;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            s.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, s.getWidth() * fraction, s.getHeight() / 2f, 0));
        }
        settle(100);
    }

    /**
     * Draws the image layout at its current size into a new bitmap, so two calls can be compared
     * with sameAs.
     */
    Bitmap area() {
        View v = l.getImageLayout();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    String title() {
        return l.decorPanel.titleView.getText().toString();
    }

    @Test
    public void withoutPhotoSettingsPickerAndBackLeaves() throws Exception {
        open(new Intent());
        assertPlaceholder();
        l.mainButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        l.placeholderArea.performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // With no photo loaded, back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void photoFromViewIntentBackReturnsToPlaceholderUnreadableStaysThere() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, photo(TestSupport.RED)));
        assertPhoto(TestSupport.RED);
        // With a photo loaded, back clears the photo and stays open instead.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertPlaceholder();
        assertNull(a.editorState.imageUri);
        File text = new File(a.getCacheDir(), "text.jpg");
        // Text bytes under a .jpg name, so only decoding can reject the file.
        Files.write(text.toPath(), "not a photo".getBytes());
        pick(Uri.fromFile(text));
        assertPlaceholder();
        assertEquals("This photo can't be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decorItemSelectSlideClearAndLike() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, photo(TestSupport.RED)));
        Bitmap plain = area();
        // Position 4 is PALETTE_BOTTOM. The title counts from 1 ("Layout 5/N"), while the
        // selected_index preference stores 0-based 4.
        View bottom = item(4);
        tap(bottom);
        assertEquals(List.of(DecorType.PALETTE_BOTTOM), a.editorState.decorTypes);
        assertEquals("Layout 5/" + DecorOrder.TYPES.length, title());
        assertEquals(4, PrefsProvider.get("").prefs.getInt("selected_index", -1));
        Bitmap decorated = area();
        assertFalse(plain.sameAs(decorated));
        slide(0.8f);
        assertTrue(a.editorState.sliderStates.get(DecorType.PALETTE_BOTTOM).value > 50);
        assertFalse(decorated.sameAs(area()));
        // Tapping the selected position again deselects it, so the title drops its count and the
        // area matches the undecorated pixels exactly.
        tap(bottom = item(4));
        assertTrue(a.editorState.decorTypes.isEmpty());
        assertEquals("Layout", title());
        assertTrue(plain.sameAs(area()));
        // A long click likes the item. The liked list is stored by type name and the row's liked
        // mark becomes visible.
        bottom.performLongClick();
        settle(100);
        assertEquals("PALETTE_BOTTOM", PrefsProvider.get("").prefs.getString("like_item_name_list", ""));
        assertEquals(View.VISIBLE, ((DecorItemBinder.Holder) l.decorPanel.decorList.findViewHolderForAdapterPosition(4)).likedMark.getVisibility());
    }

    @Test
    public void cancelledEdgeLayoutLeavesTheNextPhotoCentred() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, photo(TestSupport.RED)));
        tap(item(4));
        a.onBackPressed();
        pick(photo(TestSupport.BLUE));
        View image = l.imageView;
        // After an edge layout is chosen and then backed out of, the next photo's top and bottom
        // gaps must match within 1 px.
        assertEquals(l.getImageLayout().getHeight() - image.getBottom(), image.getTop(), 1);
    }

    @Test
    public void saveFreeDecorationThenShare() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, photo(TestSupport.RED)));
        tap(item(4));
        // The test expects the save's insert to land at row id 1. Registering a stream for that
        // URI captures the written JPEG bytes.
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(saved, jpeg);
        tap(l.actionButton);
        settle(1000);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        Bitmap shown = area();
        // Pixels 3 px in from the bottom-left corner of the saved picture and of the screen,
        // compared channel by channel within 12 to allow for JPEG loss.
        int p = picture.getPixel(3, picture.getHeight() - 3), s = shown.getPixel(3, shown.getHeight() - 3);
        assertEquals(Color.red(s), Color.red(p), 12);
        assertEquals(Color.blue(s), Color.blue(p), 12);
        assertEquals("Saved to gallery", ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        a.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The snackbar action wraps the saved URI as EXTRA_STREAM inside a chooser intent.
        assertEquals(saved, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveProDecorationShowsProDialogAndSavesNothing() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, photo(TestSupport.RED)));
        // Position 5 is a pro layout, marked by the end compound drawable on the title. Saving it
        // opens the pro dialog and inserts nothing.
        tap(item(5));
        assertNotNull(l.decorPanel.titleView.getCompoundDrawables()[2]);
        tap(l.actionButton);
        settle(1000);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("ABOUT_00_DIALOG").isAdded());
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void pickedPhotoKeepsDecorationsOverRecreateAndGivesColoursToScheme() throws Exception {
        open(new Intent());
        Uri picked = photo(TestSupport.BLUE);
        pick(picked);
        assertPhoto(TestSupport.BLUE);
        tap(item(5));
        slide(0.7f);
        // The value reached by the 0.7 slide is kept to compare after recreate.
        int value = a.editorState.sliderStates.get(DecorType.PALETTE_LEFT_B).value;
        l.decorPanel.moreButton.performClick();
        Intent scheme = shadowOf(a).getNextStartedActivity();
        assertEquals(ColorSchemeActivity.class.getName(), scheme.getComponent().getClassName());
        // The scheme screen gets one SchemeItem per editor colour, in the same order.
        List<SchemeItem> colours = scheme.getParcelableArrayListExtra("DATA");
        assertEquals(a.editorState.colors.length, colours.size());
        assertEquals(a.editorState.colors[0], colours.get(0).color);
        // The source is deleted before recreate, so the restored photo must come from the cropped
        // copy under filesDir.
        new File(picked.getPath()).delete();
        c.recreate();
        settle(1500);
        a = c.get();
        l = a.editorLayout;
        assertPhoto(TestSupport.BLUE);
        assertEquals(List.of(DecorType.PALETTE_LEFT_B), a.editorState.decorTypes);
        assertEquals(value, a.editorState.sliderStates.get(DecorType.PALETTE_LEFT_B).value);
        assertEquals("Layout 6/" + DecorOrder.TYPES.length, title());
        // The title, including its pro drawable, must still fit on one line after recreate.
        assertEquals(1, l.decorPanel.titleView.getLineCount());
        assertNotNull(l.decorPanel.titleView.getCompoundDrawables()[2]);
        assertEquals(value, l.decorPanel.slider.getValue(), 0);
    }
}
