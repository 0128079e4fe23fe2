/*
 * Exercises DecorDrawer directly, with no activity. It builds an EditorState from a generated
 * photo, draws a DecorType at a given slider level onto a blank 600x400 bitmap, and inspects the
 * raw pixels. The tests cover every type's colours and slider response, the exact cells of the
 * coded bottom strip, and how SessionState turns DecorOrder and the liked-names preference into
 * items.
 */
package com.welsavex.palette;

import static org.junit.Assert.*;

import android.graphics.*;
import android.text.TextPaint;

import com.welsavex.TestSupport;
import com.welsavex.base.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorationsTest {
    @BeforeClass
    public static void noServer() {
        System.setProperty("palette.api.url", "http://localhost:18798/api/");
    }

    /**
     * TestSupport.photo writes a picture with the given background and inner square colours.
     * setImage on the decoded bitmap fills state.colors, which the drawer reads.
     */
    static EditorState photo(int background, int square) throws Exception {
        EditorState state = new EditorState();
        String path = TestSupport.photo(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg", background, square).getPath();
        state.setImage(BitmapFactory.decodeFile(path));
        return state;
    }

    /**
     * Each call replaces the type's SliderState, so repeated draws on one state depend only on the
     * level passed in. Pixels come back row-major; pixel (x, y) is at y * 600 + x.
     */
    static int[] draw(DecorType type, EditorState state, int level) {
        SliderState slider = new SliderState();
        slider.value = level;
        state.sliderStates.put(type, slider);
        Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        DecorDrawer.draw(type, new Canvas(b), new TextPaint(), 600, 400, state);
        int[] pixels = new int[600 * 400];
        b.getPixels(pixels, 0, 600, 0, 0, 600, 400);
        return pixels;
    }

    /**
     * The match is exact, alpha included, so blended or antialiased pixels do not count.
     */
    static boolean has(int[] pixels, int color) {
        return Arrays.stream(pixels).anyMatch(p -> p == color);
    }

    @Test
    public void everyTypeDrawsThePhotosOwnColoursAndFollowsTheSlider() throws Exception {
        EditorState red = photo(TestSupport.RED, Color.rgb(240, 200, 40));
        EditorState blue = photo(TestSupport.BLUE, Color.rgb(40, 200, 90));
        // colors[0] of each state is the reference colour. It must lean clearly toward red for the
        // red photo and toward blue for the blue one.
        int r = red.colors[0], b = blue.colors[0];
        assertTrue(Color.red(r) > 150 && Color.blue(b) > 150);
        // NONE leaves every pixel at the blank bitmap's initial transparent value.
        assertArrayEquals(new int[600 * 400], draw(DecorType.NONE, red, 0));
        for (DecorType type : DecorType.values()) {
            if (type == DecorType.NONE) {
                continue;
            }
            int[] onRed = draw(type, red, 0);
            int[] onBlue = draw(type, blue, 0);
            // Each drawing must use its own photo's colour and never the other's, so the colour
            // comes from the state and not from a constant.
            assertTrue(type.name(), has(onRed, r) && !has(onRed, b));
            assertTrue(type.name(), has(onBlue, b) && !has(onBlue, r));
            // Moving the slider from 0 to 100 must change at least one pixel for every type.
            assertFalse(type.name(), Arrays.equals(onRed, draw(type, red, 100)));
            // Pure white or black pixels are treated as drawn code text. WITHOUT_CODE types must
            // have none and the four plain PALETTE_ edge types must have some; other types are not
            // checked.
            boolean text = has(onRed, Color.WHITE) || has(onRed, Color.BLACK);
            if (type.name().contains("WITHOUT_CODE")) {
                assertFalse(type.name(), text);
            } else if (type.name().matches("PALETTE_(LEFT|TOP|RIGHT|BOTTOM)")) {
                assertTrue(type.name(), text);
            }
        }
    }

    @Test
    public void codedStripShowsOnlyThePhotosOwnColours() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        // Three flat colours: one fills the background, one covers the right half, and the third
        // is a strip across the bottom 80 rows.
        canvas.drawColor(Color.rgb(0x2a, 0x9d, 0x8f));
        paint.setColor(Color.rgb(0xe7, 0x6f, 0x51));
        canvas.drawRect(200, 0, 400, 300, paint);
        paint.setColor(Color.rgb(0xf4, 0xa2, 0x61));
        canvas.drawRect(0, 220, 400, 300, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // three flat colours fill three cells; the JPEG's slight variants of them fill all five
        Bitmap[] photos = {photo, BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size())};
        for (int i = 0; i < 2; i++) {
            EditorState state = new EditorState();
            state.setImage(photos[i]);
            // The right-half colour, with red above 200 and green below 120, must appear among the
            // extracted colours for both the exact and the JPEG version.
            assertTrue(Arrays.stream(state.colors).anyMatch(c -> Color.red(c) > 200 && Color.green(c) < 120));
            // Row 341 of 400 lies inside the bottom strip; the copied range is that single row of
            // 600 pixels.
            int[] row = Arrays.copyOfRange(draw(DecorType.PALETTE_BOTTOM, state, 0), 600 * 341, 600 * 342);
            int[] cells = Arrays.stream(row).distinct().toArray();
            assertEquals(i == 0 ? 3 : 5, cells.length);
            for (int cell : cells) {
                // Every distinct pixel in the row must be one of state.colors, so that row carries
                // only colour cells.
                assertTrue(Arrays.stream(state.colors).anyMatch(c -> c == cell));
            }
        }
    }

    @Test
    public void itemListFollowsTheOrderAndTheLikedNames() {
        assertEquals(DecorType.NONE, DecorOrder.TYPES[0]);
        assertFalse(DecorType.NONE.isProFeature());
        // Liked names are stored comma-separated. commit makes them visible before SessionState is
        // constructed below.
        PrefsProvider.get("").prefs.edit().putString("like_item_name_list", "PALETTE_TOP,BUPU_09").commit();
        SessionState session = new SessionState();
        // SessionState makes one item per DecorOrder type, in that order. Only the named types are
        // liked, and each item is also listed under its getType() group in itemsByPosition.
        assertEquals(DecorOrder.TYPES.length, session.likedItems.size());
        for (int i = 0; i < DecorOrder.TYPES.length; i++) {
            DecorItem item = session.likedItems.get(i);
            assertEquals(DecorOrder.TYPES[i], item.type);
            assertEquals(item.type == DecorType.PALETTE_TOP || item.type == DecorType.BUPU_09, item.liked);
            assertTrue(session.itemsByPosition.get(item.type.getType()).contains(item));
        }
    }
}
