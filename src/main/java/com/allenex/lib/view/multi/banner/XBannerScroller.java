/*
 * Keeps every scroll at the fixed duration given to the constructor. Both startScroll overloads
 * pass mDuration to the five-argument superclass call, so any requested duration is ignored.
 */
package com.allenex.lib.view.multi.banner;

import android.content.Context;
import android.widget.Scroller;

public class XBannerScroller extends Scroller {
    private int mDuration = 800;

    XBannerScroller(Context context, int mDuration) {
        super(context);
        this.mDuration = mDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
