/*
 * Hands each bitmap to Glide's circleCrop at the requested size, and keys cached results with a
 * fixed byte string made from the class name.
 */
package com.allenex.kaoqian.phone.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Crops an image to a circle. */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Fixed bytes mixed into the disk cache key, so circle-cropped results are cached apart from
     * untransformed or differently transformed ones.
     */
    private static final byte[] ID = "com.allenex.kaoqian.phone.widget.GlideCircleTransform".getBytes(StandardCharsets.UTF_8);

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop takes its output bitmap from the pool where it can.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
