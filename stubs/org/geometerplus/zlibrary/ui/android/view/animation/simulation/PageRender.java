// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.ui.android.view.animation.simulation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

/** Draws the pages of a flip into bitmaps; subclasses say what each frame shows. */
public abstract class PageRender implements OnPageFlipListener {
    protected final Context mContext;
    protected final PageFlip mPageFlip;
    protected final Handler mHandler;
    protected final int mPreloadSize;
    protected int mPageNo = 1;
    protected int mDrawCommand = 2;
    protected Bitmap mBitmap;
    protected Bitmap mBackgroundBitmap;
    protected final Canvas mCanvas = new Canvas();

    public PageRender(Context context, PageFlip pageFlip, Handler handler, int preloadSize) {
        mContext = context;
        mPageFlip = pageFlip;
        mHandler = handler;
        mPreloadSize = preloadSize;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setDrawCommand(int command) {
        mDrawCommand = command;
    }

    public abstract void onDrawFrame();

    public abstract void onSurfaceChanged(int width, int height);

    public abstract boolean onEndedDrawing(int drawCommand);
}
