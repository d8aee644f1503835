// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.ui.android.image;

import android.graphics.Bitmap;

/** An image of the book held as a bitmap. */
public class ZLBitmapImage {
    private final Bitmap myBitmap;

    public ZLBitmapImage(Bitmap bitmap) {
        myBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return myBitmap;
    }

    public String getURI() {
        return "bitmap image";
    }
}
