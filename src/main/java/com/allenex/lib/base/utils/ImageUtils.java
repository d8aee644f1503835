package com.allenex.lib.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap conversions and compression.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The bitmap encoded at full quality, or null for a null bitmap.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Draws the drawable into a new bitmap of its intrinsic size (1x1 when it has none).
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * JPEG-recompresses the bitmap with the highest quality whose size stays within maxByteSize;
     * the source bitmap is kept.
     */
    public static Bitmap compressByQuality(Bitmap src, long maxByteSize) {
        return compressByQuality(src, maxByteSize, false);
    }

    /**
     * JPEG-recompresses the bitmap with the highest quality whose size stays within maxByteSize,
     * down to quality 0. A bitmap already within the size is returned as it is.
     *
     * @param recycle whether to recycle the source bitmap when a new one is returned
     */
    public static Bitmap compressByQuality(Bitmap src, long maxByteSize, boolean recycle) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0 || maxByteSize <= 0) {
            return src;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.size() <= maxByteSize) {
            return src;
        }
        byte[] bytes;
        baos.reset();
        src.compress(Bitmap.CompressFormat.JPEG, 0, baos);
        if (baos.size() >= maxByteSize) {
            bytes = baos.toByteArray();
        } else {
            // Binary search for the highest quality that fits.
            int low = 0;
            int high = 100;
            byte[] bestBytes = baos.toByteArray();
            while (low <= high) {
                int mid = (low + high) / 2;
                baos.reset();
                src.compress(Bitmap.CompressFormat.JPEG, mid, baos);
                if (baos.size() <= maxByteSize) {
                    bestBytes = baos.toByteArray();
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            bytes = bestBytes;
        }
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (result == null) {
            return src;
        }
        if (recycle && !src.isRecycled() && result != src) {
            src.recycle();
        }
        return result;
    }
}
