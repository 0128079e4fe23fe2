/*
 * Glide BitmapTransformation that rounds corners through TransformationUtils.roundedCorners. The
 * requested output size is not used, so the bitmap keeps its own size. Equality, the hash and the
 * disk-cache key all depend on the radius alone, so Glide reuses cached results for the same
 * radius and keeps different radii apart.
 */
package com.welsavex.base;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds the corners of a bitmap by the given radius in px. */
public final class CornerTransform extends BitmapTransformation {
    /**
     * Class-specific bytes mixed into the disk-cache key, so these entries get keys distinct from
     * other transformations'.
     */
    private static final byte[] ID = "com.welsavex.base.CornerTransform".getBytes(StandardCharsets.UTF_8);
    private final int radius;

    public CornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // A radius of 12 gives 31 * 12 + 17 = 389; equal radii give equal hashes, matching equals.
        return 31 * radius + 17;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(ID);
        // The radius is added as four big-endian bytes, so 12 appends 00 00 00 0C after the ID.
        digest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
