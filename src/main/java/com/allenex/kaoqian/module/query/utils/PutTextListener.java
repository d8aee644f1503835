/*
 * Reports soft keyboard opening and closing by watching layout passes of the activity's content
 * root. On each pass it compares the root view height with the visible window frame. A gap at
 * least as large as the threshold counts as open, and the callback fires only when that state
 * flips.
 */
package com.allenex.kaoqian.module.query.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class PutTextListener {
        private Context ctx;

    public PutTextListener(Context context) {
        this.ctx = context;
    }
    OnKeyboardVisibilityListener keyboardListener;
    public OnKeyboardVisibilityListener getKeyboardListener() {
        return keyboardListener;
    }
    public void setKeyboardListener(final OnKeyboardVisibilityListener listener,Activity mActivity) {
            final View activityRootView = ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        private final int DefaultKeyboardDP = 100;
                        // Threshold in dp: 100, or 148 on API 21 and later.
                        private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= 21 ? 48 : 0);
                        private final Rect visibleFrame = new Rect();

                        private boolean wasOpened;

                        @Override
                        public void onGlobalLayout() {
                            Resources r = activityRootView.getResources();
                            int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, r.getDisplayMetrics());
                            activityRootView.getWindowVisibleDisplayFrame(visibleFrame);

                            // Example: at density 3 on API 21 or later, 148 dp is 444 px; a root
                            // of 2400 px with 1500 px visible gives a gap of 900, so the keyboard
                            // counts as open.
                            int heightDiff = activityRootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
                            boolean isOpen = heightDiff >= estimatedKeyboardHeight;
                            // wasOpened starts false, so no callback fires until the keyboard
                            // first opens.
                            if (isOpen == wasOpened) {
                                return;
                            }
                            wasOpened = isOpen;
                            listener.onVisibilityChanged(isOpen);
                        }
                    });
        }
    public interface OnKeyboardVisibilityListener {
            void onVisibilityChanged(boolean visible);

    }
      }
