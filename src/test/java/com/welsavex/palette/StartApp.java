package com.welsavex.palette;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (run by start.sh, not by the test suite): creates PaletteApp, opens the
 * launcher editor or the activity named by -Dstart.activity, hands it -Dstart.image as a VIEW intent, lets the
 * main looper and background work settle, writes the window to -Dstart.png and prints the visible views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.welsavex.palette.activity.HomeActivity");
        if (!name.contains(".")) {
            name = "com.welsavex.palette.activity." + name;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent();
        String image = System.getProperty("start.image", "");
        if (!image.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(image).getAbsoluteFile()));
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle(Long.getLong("start.seconds", 4L));
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity: " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        print(root, "");
        System.out.println("Window PNG: " + png);
    }

    /** Runs the main looper while background threads finish, then lets the app's timers fire. */
    static void settle(long seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        line.append(" [").append(xy[0]).append(',').append(xy[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
