/*
 * Static helpers for Robolectric tests. settle interleaves real sleeps with simulated main-looper
 * time, photo writes a known two-colour JPEG, and startServer launches a local config server
 * process, then polls its port.
 */
package com.welsavex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: letting background work settle, a photo file, the config server replacement. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper while the app's background threads finish, advancing the clock by millis. */
    public static void settle(long millis) throws InterruptedException {
        // Runs one round per started 100 ms. settle(1400) runs 14 rounds, sleeping 420 ms of real
        // time for worker threads while advancing the looper 1400 ms; settle(100) runs one round.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A final idle runs anything posted without delay during the last round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG of two colours: the background and a centred square. */
    public static File photo(File dir, String name, int background, int square) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint();
        paint.setColor(square);
        // A 160x160 square centred at (200,150) on the 400x300 image. The file is lossy JPEG at
        // quality 95.
        canvas.drawRect(120, 70, 280, 230, paint);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Starts stubs/server/ConfigServer on the port and waits until it answers. */
    public static Process startServer(int port) throws Exception {
        // Launches the Java source file directly with the single-file launcher, writing output and
        // errors to target/server.log.
        Process server = new ProcessBuilder("java", "stubs/server/ConfigServer.java", String.valueOf(port),
                "stubs/server/config.json").redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
        // Makes up to 100 connection attempts 100 ms apart, about 10 s in all. The first accepted
        // socket is closed at once and the process is returned.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                return server;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IOException("config server did not start");
    }

    public static final int RED = Color.rgb(200, 30, 40);
    public static final int BLUE = Color.rgb(30, 60, 200);
}
