/*
 * Decodes a content URI in two passes. The first reads only the dimensions; the second decodes at
 * a power-of-two sample size and then resizes to fit. Any IOException surfaces as a
 * RuntimeException.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Function;

/** Decodes the photo scaled to fit the given size (run on IO). */
public class UriLoader implements Function<Size, Bitmap> {
    private final Context context;
    private final Uri uri;

    public UriLoader(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Bitmap apply(Size max) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int width = options.outWidth;
            int height = options.outHeight;
            // A bounds-only decode that cannot read the image leaves non-positive dimensions,
            // which become an IOException.
            if (width <= 0 || height <= 0) {
                throw new IOException("Not an image: " + uri);
            }
            // Uniform fit factor: 4000x3000 into 1000x1000 gives min(0.25, 0.33) = 0.25, while
            // 400x300 gives 2.5, an upscale.
            float scale = Math.min(max.getWidth() / (float) width, max.getHeight() / (float) height);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while half the sampled width still meets the target. For a
            // 4000 px width scaled to 1000 px it stops at 4; any scale above 1 leaves it at 1.
            while (width / (options.inSampleSize * 2f) >= width * scale) {
                options.inSampleSize *= 2;
            }
            return Bitmap.createScaledBitmap(decode(options), Math.round(width * scale), Math.round(height * scale), true);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // Each pass reopens the stream because the first decode consumes it; try-with-resources
        // closes the stream each time.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
