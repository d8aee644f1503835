// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.ui.android.view.animation.simulation;

import android.graphics.Bitmap;

/** One page of a flip: its size, side, and the bitmaps of its front, back and the page under it. */
public class Page {
    private final boolean myLeft;
    private final float myWidth;
    private final float myHeight;
    private Bitmap myFirst;
    private Bitmap mySecond;
    private Bitmap myBack;

    public Page(boolean left, float width, float height) {
        myLeft = left;
        myWidth = width;
        myHeight = height;
    }

    public boolean isLeftPage() {
        return myLeft;
    }

    public float width() {
        return myWidth;
    }

    public float height() {
        return myHeight;
    }

    public boolean isFirstTextureSet() {
        return myFirst != null;
    }

    public boolean isSecondTextureSet() {
        return mySecond != null;
    }

    public boolean isBackTextureSet() {
        return myBack != null;
    }

    public void setFirstTexture(Bitmap bitmap) {
        myFirst = bitmap.copy(bitmap.getConfig(), false);
    }

    public void setSecondTexture(Bitmap bitmap) {
        mySecond = bitmap.copy(bitmap.getConfig(), false);
    }

    public void setBackTexture(Bitmap bitmap) {
        myBack = bitmap.copy(bitmap.getConfig(), false);
    }

    public Bitmap getFirstTexture() {
        return myFirst;
    }

    /** After a flip the page under the turned one becomes this page's front. */
    public void swapTexturesWithPage(Page page) {
        Bitmap first = myFirst;
        myFirst = page.mySecond;
        page.mySecond = first;
        myBack = null;
        page.myBack = null;
    }

    void deleteUnused() {
        mySecond = null;
        myBack = null;
    }
}
