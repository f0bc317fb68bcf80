/*
 * Glide reuses a transformed bitmap when the keys match, so equals, hashCode and
 * updateDiskCacheKey are all built from the same four radii in the same order. Two instances with
 * equal radii then share memory and disk cache entries, and instances with different radii never
 * do.
 */
package com.valbetia.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds each corner of a bitmap with its own radius, in pixels, in the
 * order top left, top right, bottom right, bottom left. Meant to follow a crop, e.g.
 * transform(new CenterCrop(), new RoundedCornersTransform(...)).
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.valbetia.widget.RoundedCornersTransform";
    /**
     * The name's bytes are encoded once, with Glide's CHARSET, and fed into the disk key before
     * the radii.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;

    public RoundedCornersTransform(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the bitmap is rounded at the size it arrives
        // with. That is why the transformation goes after a crop.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            // The floats are compared with ==, which matches the floatToIntBits values in hashCode
            // for all ordinary radii.
            return topLeft == other.topLeft && topRight == other.topRight
                    && bottomRight == other.bottomRight && bottomLeft == other.bottomLeft;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = ID.hashCode();
        hash = 31 * hash + Float.floatToIntBits(topLeft);
        hash = 31 * hash + Float.floatToIntBits(topRight);
        hash = 31 * hash + Float.floatToIntBits(bottomRight);
        return 31 * hash + Float.floatToIntBits(bottomLeft);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The buffer is 16 bytes because it holds four 4-byte floats, written big-endian in the
        // same corner order as the constructor.
        byte[] radii = ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight)
                .putFloat(bottomRight).putFloat(bottomLeft).array();
        messageDigest.update(radii);
    }
}
