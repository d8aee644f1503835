/*
 * Registers a global-layout listener on the activity's first content child and, on each layout
 * pass, compares the root view height with the visible window frame. A gap of at least 100dp
 * counts as the keyboard being shown, and the listener is only called when that state flips.
 */
package com.allenex.kaoqian.module.live.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides, by watching how much of the window's content view
 * stays visible (more than 100dp hidden means the keyboard is up).
 */
public class KeyBoardShowListener {

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private final Activity activity;

    public KeyBoardShowListener(Activity activity) {
        this.activity = activity;
    }

    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, Activity activity) {
        // Works on the activity passed here; with nothing inside the content view, no listener is
        // registered.
        final View parentView = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (parentView == null) {
            return;
        }
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard hidden reports nothing.
            private boolean alreadyOpen;
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                // 100dp in pixels: at density 3.0 that is 300px.
                int estimated = (int) (100 * parentView.getResources().getDisplayMetrics().density);
                parentView.getWindowVisibleDisplayFrame(rect);
                // For example, a 2400px root with a 1500px visible frame gives 900px, at least
                // 300px, so the keyboard counts as shown.
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimated;
                // Skipping unchanged states stops repeated layouts from calling the listener again
                // and again.
                if (isShown == alreadyOpen) {
                    return;
                }
                alreadyOpen = isShown;
                listener.onVisibilityChanged(isShown);
            }
        });
    }
}
