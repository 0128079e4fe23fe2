/*
 * Robolectric tests that drive the blank editor's HomeActivity: picking or receiving a photo,
 * choosing decorations, surviving saved state, following billing changes, gating saves behind a
 * pro dialog, writing to MediaStore and sharing. Each test launches the activity with a file URI
 * to a 400x300 red photo with a blue square, and uses settle so background loading can finish.
 */
package com.welsavex.blank;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.welsavex.base.BillingManager;
import com.welsavex.base.DecorPanelView;
import com.welsavex.base.DecorType;
import com.welsavex.base.HomeLayout;
import com.welsavex.base.Logger;
import com.welsavex.base.handler.ShareCallbackBroadcastReceiver;
import com.welsavex.blank.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import static com.welsavex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlankEditorTest {
    private static final List<DecorType> LEFT = List.of(DecorType.PALETTE_LEFT);
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void noServer() {
        // Set before any activity in this class is built.
        System.setProperty("palette.api.url", "http://localhost:18797/api/");
    }

    private ActivityController<HomeActivity> open(String action) throws Exception {
        // With a null action the activity starts with its placeholder. ACTION_VIEW makes it load
        // the data URI immediately, as the tests below assert.
        Intent intent = new Intent(action, Uri.fromFile(photo(dir.getRoot(), "p.jpg", RED, BLUE)))
                .setClassName("com.welsavex.colorpalette", "com.welsavex.blank.activity.HomeActivity");
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /** Waits until the photo is copied and loaded, then checks the editor shows it. */
    private static void assertShown(HomeActivity a) throws Exception {
        // Polls up to 40 times, about 4 s of simulated time, for the loaded bitmap, then settles
        // once more so posted UI updates land.
        for (int i = 0; i < 40 && a.editState.loadedImage == null; i++) settle(100);
        settle(100);
        HomeLayout l = a.layoutView;
        // The view must show the very bitmap held in the edit state.
        assertSame(a.editState.loadedImage, ((BitmapDrawable) l.imageView.getDrawable()).getBitmap());
        assertNull(l.placeholderImage);
        assertEquals("Cancel", l.settingsButton.getText().toString());
        assertEquals(View.VISIBLE, l.decorPanel.getVisibility());
    }

    private static void tap(DecorPanelView p, DecorType type) throws Exception {
        // Adapter positions equal enum ordinals. Scrolling first binds that row, so
        // findViewHolderForAdapterPosition returns a holder.
        p.decorList.scrollToPosition(type.ordinal());
        settle(100);
        p.decorList.findViewHolderForAdapterPosition(type.ordinal()).itemView.performClick();
    }

    @Test
    public void pickedPhotoIsEditedAndKeptThroughSavedState() throws Exception {
        ActivityController<HomeActivity> c = open(null);
        HomeActivity a = c.get();
        settle(100);
        HomeLayout l = a.layoutView;
        assertTrue(l.placeholderImage.isShown());
        assertEquals("Settings", l.settingsButton.getText().toString());
        assertEquals(View.INVISIBLE, l.decorPanel.getVisibility());
        l.placeholderTouchArea.performClick();
        // The first tap launches a picker for a result. A second tap, 1400 simulated ms later,
        // must start nothing further.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        settle(1400);
        l.placeholderTouchArea.performClick();
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // Delivering the result while paused matches Android's order, in which onActivityResult
        // comes before onResume.
        c.pause();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(a.getIntent().getData()));
        c.resume();
        assertShown(a);
        DecorPanelView p = l.decorPanel;
        tap(p, DecorType.PALETTE_LEFT);
        assertEquals(LEFT, a.editState.decorTypes);
        // A touch at the slider's horizontal middle must set the level to 50.
        float x = p.intensitySlider.getWidth() / 2f;
        p.intensitySlider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        p.intensitySlider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(50, a.editState.propStore.find(DecorType.PALETTE_LEFT).level);

        Bundle saved = new Bundle();
        c.pause().saveInstanceState(saved).stop().destroy();
        // Round-tripping the saved bundle through a Parcel forces real serialization, as after
        // process death, so any state that cannot be parcelled fails here.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        a = Robolectric.buildActivity(HomeActivity.class, a.getIntent())
                .setup(parcel.readBundle(getClass().getClassLoader())).get();
        assertShown(a);
        assertEquals(LEFT, a.bindingState.selectedTypes);
        assertEquals(LEFT, a.editState.decorTypes);
        assertEquals(50, a.layoutView.decorPanel.intensitySlider.getValue(), 0);

        // In editing mode this button cancels: the photo URI and decorations are cleared and the
        // placeholder returns.
        a.layoutView.settingsButton.performClick();
        assertNotNull(a.layoutView.placeholderImage);
        assertNull(a.editState.imageUri);
        assertTrue(a.editState.decorTypes.isEmpty());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingPickedPhotoIsReportedOnce() throws Exception {
        ActivityController<HomeActivity> c = open(null);
        HomeActivity a = c.get();
        a.layoutView.placeholderTouchArea.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        c.pause();
        // The picked URI names a file that does not exist, so loading fails.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir.getRoot(), "gone.jpg"))));
        // Three resume and pause cycles must still produce exactly one toast and leave needsCopy
        // cleared.
        for (int i = 0; i < 3; i++) {
            c.resume();
            settle(500);
            c.pause();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(a.bindingState.needsCopy);
    }

    @Test
    public void billingReachesTheEditorUntilDestroyed() throws Exception {
        ActivityController<HomeActivity> c = open(null);
        HomeActivity a = c.get();
        // A process-wide singleton, so its listener lists outlive this activity.
        BillingManager billing = BillingManager.Holder.INSTANCE;
        settle(100);
        assertFalse(a.bindingState.proEnabled);
        BillingClient.testPurchase(true);
        settle(100);
        assertTrue(a.bindingState.proEnabled);
        BillingClient.testPurchase(false);
        // The false state only reaches proEnabled after connect() runs again.
        billing.connect();
        settle(100);
        assertFalse(a.bindingState.proEnabled);
        c.destroy();
        assertFalse(billing.statusListeners.contains(a) || billing.purchaseListeners.contains(a));
    }

    @Test
    public void photoFromIntentIsSavedAndShared() throws Exception {
        ActivityController<HomeActivity> c = open(Intent.ACTION_VIEW);
        HomeActivity a = c.get();
        assertShown(a);
        // The viewed photo is copied into the app's files directory before use.
        assertTrue(a.editState.imageUri.getPath().startsWith(a.getFilesDir().getPath()));
        assertNull(a.rewardedAdHelper);
        // With PALETTE_LEFT_B selected, saving opens a dialog and starts loading a rewarded ad; no
        // helper existed before this.
        tap(a.layoutView.decorPanel, DecorType.PALETTE_LEFT_B);
        a.layoutView.saveButton.performClick();
        settle(100);
        Dialog pro = ShadowDialog.getLatestDialog();
        assertTrue(pro.isShowing());
        assertTrue(a.rewardedAdHelper.loading);
        ((AlertDialog) pro).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // With no ad loaded, accepting logs the null ad and opens no newer dialog.
        assertTrue(Logger.instance.lines().contains("shouldShowAdTipDialog: ad = null"));
        assertSame(pro, ShadowDialog.getLatestDialog());

        a = c.recreate().get();
        assertShown(a);
        // After recreation the photo is still shown but no decoration remains selected, so the
        // next save reaches MediaStore.
        assertTrue(a.editState.decorTypes.isEmpty());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Uri picture = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // The save is expected to land at external image id 1, and registering a stream there
        // captures the JPEG written.
        shadowOf(a.getContentResolver()).registerOutputStream(picture, jpeg);
        a.layoutView.saveButton.performClick();
        for (int i = 0; i < 20 && a.bindingState.savedImageUri == null; i++) settle(100);
        assertEquals(picture, a.bindingState.savedImageUri);
        // The saved JPEG keeps the photo's 400 px width.
        assertEquals(400, BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()).getWidth());
        TextView share = a.findViewById(com.google.android.material.R.id.snackbar_action);
        share.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(picture, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // The chooser's result IntentSender targets ShareCallbackBroadcastReceiver, which learns
        // which app the user picks.
        RoboIntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        assertEquals(ShareCallbackBroadcastReceiver.class.getName(),
                shadowOf(sender.getPendingIntent()).getSavedIntent().getComponent().getClassName());
    }
}
