// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.ui.android.view.animation;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

/** Gives the drawn bitmap of a page. */
public interface BitmapManager {
    Bitmap getBitmap(ZLViewEnums.PageIndex index);
}
