// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.ui.android.image;

import android.graphics.Bitmap;

/** The bitmap a page draws for an image; marked for reload when the image changes. */
public class BitmapImageData {
    protected Bitmap myBitmap;
    private boolean myNeedReload;

    public BitmapImageData(Bitmap bitmap) {
        myBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return myBitmap;
    }

    public boolean isNeedReload() {
        return myNeedReload;
    }

    public void setNeedReload(boolean needReload) {
        myNeedReload = needReload;
    }
}
