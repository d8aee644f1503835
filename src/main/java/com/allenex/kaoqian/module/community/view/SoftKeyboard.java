/*
 * Resizes an activity's content view around the soft keyboard. It listens to each global layout of
 * the first child under android.R.id.content and compares the window's visible frame with the root
 * view height. assistActivity must run after the content view is set, because the constructor
 * reads that child and casts its params. The instance stays alive only through the listener it
 * registers.
 */
package com.allenex.kaoqian.module.community.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen activity's content above the soft keyboard: when the visible height shrinks,
 * the content view is given that height, and gets its full height back when the keyboard closes.
 */
public class SoftKeyboard {

    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Visible height seen at the last change; it starts at 0, so the first layout always runs the
     * check.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftKeyboard(activity);
    }

    private SoftKeyboard(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter of the root height counts as a keyboard: root 2000
            // and visible 1200 give 800 > 500, so the content gets 1200; visible 1900 gives 100,
            // so the height goes back to MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
