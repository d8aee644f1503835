/*
 * Bitmap data for a Glide-backed image. When it is marked for reload, it replaces its bitmap with
 * whatever the ZLGlideImage currently holds, so a placeholder can later give way to the loaded
 * picture.
 */
package org.geometerplus.zlibrary.ui.android.image;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.core.image.ZLGlideImage;

public class GlideBitmapImageData extends BitmapImageData {
    private ZLGlideImage zlGlideImage;

    public static GlideBitmapImageData get(ZLBitmapImage image, ZLGlideImage zlGlideImage) {
        final Bitmap imageBitmap = image.getBitmap();
        // Yields null instead of an object when the source image has no bitmap yet.
        return imageBitmap != null ? new GlideBitmapImageData(imageBitmap, zlGlideImage) : null;
    }

    public GlideBitmapImageData(Bitmap bitmap, ZLGlideImage zlGlideImage) {
        super(bitmap);
        this.zlGlideImage = zlGlideImage;
    }

    @Override
    public void setNeedReload(boolean needReload) {
        super.setNeedReload(needReload);
        if (needReload) {
            // The fresh bitmap is taken only when needReload is true. Clearing the flag keeps the
            // current bitmap.
            myBitmap = zlGlideImage.getBitmap();
        }
    }
}
