/*
 * Robolectric tests of TextStickerView gestures on a 1000x1000 view, where centre ratios map
 * directly to pixels. Every touch is followed by a draw onto a bitmap, so the view's drawn state,
 * bounds and handle rectangles are current before the next coordinate is computed. Pixel checks
 * read real rendering.
 */
package com.welsavex.base.widget.text_sticker;

import android.app.Activity;
import android.graphics.*;
import android.os.*;
import android.view.View;
import android.widget.FrameLayout;

import com.welsavex.base.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.*;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    TextStickerView view;
    RuleLineView rules;
    TextSticker a = new TextSticker(), b = new TextSticker();
    /**
     * A mutable list, because the view reorders and removes entries in this very list, as the
     * asserts show.
     */
    List<TextSticker> list = new ArrayList<>(List.of(a, b));

    @BeforeClass public static void api() { System.setProperty("palette.api.url", "http://localhost:18796/api/"); }

    @Before
    public void open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view = new TextStickerView(activity), 1000, 1000);
        frame.addView(rules = new RuleLineView(activity), 1000, 1000);
        activity.setContentView(frame);
        view.setRuleLineListener(rules);
        a.lines = new String[] {"Summer", "palette"};
        a.textSize = 64;
        a.centerXRatio = a.centerYRatio = 0.3f;
        b.lines = new String[] {"#F4A261"};
        b.textSize = 40;
        b.textColor = 0xFFF4A261;
        b.hasBackground = true;
        b.padding = new TextPadding(8, 4, 8, 4);
        b.centerXRatio = 0.4f;
        b.centerYRatio = 0.37f;
        view.setTextStickerList(list);
        // Runs posted main-thread work, then draws once so both stickers have bounds before any
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        draw(view);
    }

    static Bitmap draw(View v) {
        Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    void touch(int action, float x, float y) {
        view.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
        draw(view);
    }

    void tap(RectF r, float x) {
        touch(ACTION_DOWN, x, r.centerY());
        touch(ACTION_UP, x, r.centerY());
    }

    @Test
    public void drawsAndTapSelectsTopmostAndBringsItToFront() {
        // The pixel 3 px inside b's right edge at mid-height must carry b's colour.
        assertEquals(b.textColor, draw(view).getPixel((int) b.bounds.right - 3, (int) b.bounds.centerY()));
        RectF both = new RectF(a.bounds);
        assertTrue(both.intersect(b.bounds));
        // a is first in the list and wins the tap on the overlap, so the head of the list counts
        // as topmost. Selecting b then moves b to the head.
        tap(both, both.centerX());
        assertSame(a, view.currentTextSticker);
        tap(b.bounds, b.bounds.right - 3);
        assertSame(b, view.currentTextSticker);
        assertEquals(List.of(b, a), list);
    }

    @Test
    public void dragMovesAndSnapsToGuide() {
        a.centerXRatio = 0.48f;
        draw(view);
        // a's centre is now at (480,300). The down lands on it, and a 6 px move shifts the ratio
        // by exactly 0.006.
        touch(ACTION_DOWN, 480, 300);
        touch(ACTION_MOVE, 486, 300);
        assertEquals(0.486f, a.centerXRatio, 1e-4);
        // Steps 6 px at a time (492, 498, 504 and on) until a vertical guide appears or x reaches
        // 520.
        for (int x = 492; view.ruleLines[0] == null && x < 520; x += 6) {
            touch(ACTION_MOVE, x, 300);
        }
        // The guide sits at x 500, half the view width. The rule view paints it, and the snap
        // vibrates for 10 ms.
        assertEquals(500, view.ruleLines[0].start.x, 0);
        assertTrue(Color.alpha(draw(rules).getPixel(500, 10)) > 0);
        assertEquals(10, shadowOf(view.getContext().getSystemService(Vibrator.class)).getMilliseconds());
        float held = a.centerXRatio;
        // While snapped, a further 6 px move leaves the ratio unchanged; lifting the finger
        // removes the guide.
        touch(ACTION_MOVE, view.lastTouchX + 6, 300);
        assertEquals(held, a.centerXRatio, 0);
        touch(ACTION_UP, view.lastTouchX, 300);
        assertNull(view.ruleLines[0]);
    }

    @Test
    public void stretchScalesFromOneToTenAndTurns() {
        // Selecting a gives it a stretch handle. Dragging from the handle's centre 40 px right
        // must both enlarge and turn the sticker.
        tap(a.bounds, a.bounds.centerX());
        RectF s = view.stretchDstRect;
        touch(ACTION_DOWN, s.centerX(), s.centerY());
        touch(ACTION_MOVE, view.lastTouchX + 40, view.lastTouchY);
        assertTrue(a.scale > 1.1f && a.rotation < -1);
        // A drag of 5000 px clamps the scale at 10. Moving the finger onto the sticker's centre
        // clamps it at 1.
        touch(ACTION_MOVE, view.lastTouchX + 5000, view.lastTouchY + 5000);
        assertEquals(10, a.scale, 0);
        touch(ACTION_MOVE, view.lastTouchX + a.bounds.centerX() - s.centerX(), view.lastTouchY + a.bounds.centerY() - s.centerY());
        assertEquals(1, a.scale, 0);
    }

    @Test
    public void rotateHandleTurnsToNextStepAndCancelHandleRemoves() {
        // A tap 3 px inside b's right edge selects b. Its rotation is checked after 300 ms of
        // looper time.
        tap(b.bounds, b.bounds.right - 3);
        tap(view.rotateDstRect, view.rotateDstRect.centerX());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(-90, b.rotation, 0);
        // The cancel handle deletes b from the shared list and clears the selection.
        tap(view.cancelDstRect, view.cancelDstRect.centerX());
        assertEquals(List.of(a), list);
        assertNull(view.currentTextSticker);
    }
}
