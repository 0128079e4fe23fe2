/*
 * Renders the scheme list of a ColorSchemeActivity into one bitmap and stores it as a PNG through
 * SaveAction.insert, all within run on whichever thread calls it. Every adapter item must be a
 * SchemeItem, or the cast in the loop throws. A failed insert is logged, and the toast then shows
 * the failure string instead of the saved one.
 */
package com.welsavex.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import com.drakeet.multitype.MultiTypeAdapter;
import com.welsavex.colorpalette.R;
import com.welsavex.palette.activity.ColorSchemeActivity;

import java.io.IOException;
import java.util.List;

/** Draws the listed colours as bands with their codes into a new gallery picture, then tells the user. */
public final class SchemeSaver implements Runnable {
    /**
     * Sizes in pixels: the bitmap is WIDTH wide and BAND tall per colour, so 5 colours give a 1080
     * by 900 picture.
     */
    private static final int WIDTH = 1080;
    private static final int BAND = 180;

    public final ColorSchemeActivity activity;

    public SchemeSaver(ColorSchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Object> items = ((MultiTypeAdapter) activity.schemeView.recyclerView.getAdapter()).getItems();
        // An empty list returns before createBitmap, which rejects a zero height.
        if (items.isEmpty()) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, BAND * items.size(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text is 60px, a third of the band.
        paint.setTextSize(BAND / 3f);
        for (int i = 0; i < items.size(); i++) {
            SchemeItem item = (SchemeItem) items.get(i);
            paint.setColor(item.color);
            canvas.drawRect(0, i * BAND, WIDTH, (i + 1) * BAND, paint);
            // Luminance above 0.5 picks black text and anything darker picks white, so the code
            // stays readable on both light and dark bands.
            paint.setColor(ColorUtils.calculateLuminance(item.color) > 0.5 ? Color.BLACK : Color.WHITE);
            // The baseline sits at 0.6 of the band, 60px in: band 2 draws its text at x 60, y 360
            // + 108 = 468.
            canvas.drawText(item.code(), BAND / 3f, i * BAND + BAND * 0.6f, paint);
        }
        int message = R.string.vv_saved_to_gallery;
        try {
            // The current time in milliseconds gives each save its own time-based file name.
            SaveAction.insert(activity.getContentResolver(), bitmap, "scheme_" + System.currentTimeMillis() + ".png",
                    Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            Logger.error("SchemeSaver: %s", e);
            message = R.string.scheme_save_failed;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
