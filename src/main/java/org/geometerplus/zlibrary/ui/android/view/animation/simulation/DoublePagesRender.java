/*
 * Renders a two-page spread for a PageFlip curl animation and moves mPageNo as flips finish.
 * onSurfaceChanged allocates mBitmap at page size and binds it to mCanvas. onDrawFrame draws each
 * missing texture into that bitmap, hands it to its page, and draws a flip or full-page frame
 * according to mDrawCommand. It then posts message 1 with that command to the handler.
 * onEndedDrawing keeps command 1 while the animation runs. When a flip ends forward it swaps
 * textures and steps mPageNo by two, and it always switches to command 2 once a flip has ended.
 */
package org.geometerplus.zlibrary.ui.android.view.animation.simulation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.ui.android.view.animation.BitmapManager;

public class DoublePagesRender extends PageRender {
    private BitmapManager bitmapManager;

    public DoublePagesRender(Context context, PageFlip pageFlip, Handler handler,
                             int PreloadSize, BitmapManager bitmapManager) {
        super(context, pageFlip, handler, PreloadSize);
        this.bitmapManager = bitmapManager;
    }

    @Override
    public void onDrawFrame() {
        // Unused textures are deleted before the set-texture checks below decide which pages to
        // redraw.
        mPageFlip.deleteUnusedTextures();
        Page curPage = mPageFlip.getFirstPage();
        Page nextPage = mPageFlip.getSecondPage();
        // A left page shows mPageNo and a right page shows mPageNo + 1. For example, with mPageNo
        // 4 the left page is 4 and the right page is 5.
        if (!curPage.isFirstTextureSet()) {
            int pageNo;
            if (curPage.isLeftPage())
                pageNo = mPageNo;
            else
                pageNo = mPageNo + 1;
            drawPage(pageNo);
            // Every texture is drawn into the single shared mBitmap, so it is handed to the page
            // before the next drawPage redraws it.
            curPage.setFirstTexture(mBitmap);
        }
        if (!nextPage.isFirstTextureSet()) {
            int pageNo;
            if (nextPage.isLeftPage())
                pageNo = mPageNo;
            else
                pageNo = mPageNo + 1;
            drawPage(pageNo);
            nextPage.setFirstTexture(mBitmap);
        }

        // commands 0 and 1 draw a flip frame, 2 draws the whole page frame
        if (mDrawCommand == 0
                || mDrawCommand == 1) {
            // Back and second textures matter only for flip frames. A left page reaches backward
            // (mPageNo - 1 and - 2) and a right page reaches forward (mPageNo + 2 and + 3). For
            // example, mPageNo 4 on a right page gives back 6 and second 7.
            if (!curPage.isBackTextureSet()) {
                int pageNo;
                if (curPage.isLeftPage())
                    pageNo = mPageNo - 1;
                else
                    pageNo = mPageNo + 2;
                drawPage(pageNo);
                curPage.setBackTexture(mBitmap);
            }
            if (!curPage.isSecondTextureSet()) {
                int pageNo;
                if (curPage.isLeftPage())
                    pageNo = mPageNo - 2;
                else
                    pageNo = mPageNo + 3;
                drawPage(pageNo);
                curPage.setSecondTexture(mBitmap);
            }
            mPageFlip.drawFlipFrame();
        } else if (mDrawCommand == 2) {
            mPageFlip.drawPageFrame();
        }

        // The handler is notified after every frame, and the command just drawn travels in arg1.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = mDrawCommand;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        // Old bitmaps are recycled before the new one is allocated, so a resize does not hold both
        // in memory.
        if (null != mBackgroundBitmap)
            mBackgroundBitmap.recycle();

        if (null != mBitmap)
            mBitmap.recycle();

        Page curPage = mPageFlip.getFirstPage();
        // The bitmap matches the first page's width and height, truncated to int.
        mBitmap = Bitmap.createBitmap((int) curPage.width(),
                (int) curPage.height(), Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(mBitmap);
    }

    @Override
    public boolean onEndedDrawing(int drawCmd) {
        if (drawCmd == 1) {

            // While the animation is still running, flip frames keep being requested.
            if (mPageFlip.animating()) {
                mDrawCommand = 1;
                return true;
            }

            // A forward finish swaps textures and moves two pages. A left page decrements mPageNo
            // and a right page increments it, so a right page at 4 goes to 6.
            if (mPageFlip.getFlipState() == PageFlipState.END_WITH_FORWARD) {
                Page curPage = mPageFlip.getFirstPage();
                Page nextPage = mPageFlip.getSecondPage();

                nextPage.swapTexturesWithPage(curPage);
                if (curPage.isLeftPage())
                    mPageNo -= 2;
                else
                    mPageNo += 2;
            }

            // Any finished flip, forward or not, switches to drawing the whole page frame.
            mDrawCommand = 2;
            return true;
        }

        // Commands other than 1 are not handled here.
        return false;
    }

    private void drawPage(int pageNo) {

        int nWidth = mCanvas.getWidth();
        int nHeight = mCanvas.getHeight();

        Paint paint = new Paint();
        paint.setFilterBitmap(true);

        Bitmap pageBitmap = bitmapManager.getBitmap(ZLViewEnums.PageIndex.current);
        Rect r = new Rect(0, 0, nWidth, nHeight);

        // On a landscape canvas the drawing is rotated 90 degrees about the origin, and the
        // rotation is undone afterwards so later draws are unaffected.
        if (nWidth > nHeight) {
            mCanvas.rotate(90);
            mCanvas.drawBitmap(pageBitmap, null, r, paint);
            mCanvas.rotate(-90);
        } else {
            mCanvas.drawBitmap(pageBitmap, null, r, paint);
        }

    }

    @Override
    public boolean canFlipForward() {
        // A left page allows a forward flip while mPageNo > 1. A right page allows it while
        // mPageNo + 2 <= 30, so 28 passes and 29 fails.
        if (mPageFlip.getFirstPage().isLeftPage()) {
            return mPageNo > 1;
        } else {
            return mPageNo + 2 <= 30;
        }

    }

    @Override
    public boolean canFlipBackward() {
        // Backward flips are always refused.
        return false;
    }

}
