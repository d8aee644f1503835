package com.allenex.lib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    /**
     * Told when the height taken by the soft keyboard changes; 0 means hidden.
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private KeyboardUtils() {
    }

    private static InputMethodManager getImm() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = getImm();
        if (imm == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard of the activity's focused view (or of its window).
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /**
     * Hides the keyboard of the view's window.
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = getImm();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether a touch should hide the keyboard: true when the focused view is an EditText and the
     * touch is outside it.
     */
    public static boolean isShouldHideKeyboard(View focusedView, MotionEvent event) {
        if (!(focusedView instanceof EditText) || event == null) {
            return false;
        }
        int[] location = new int[2];
        focusedView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + focusedView.getWidth();
        int bottom = top + focusedView.getHeight();
        float x = event.getX();
        float y = event.getY();
        return !(x > left && x < right && y > top && y < bottom);
    }

    /**
     * Watches the window's visible area and reports the keyboard height whenever it changes.
     */
    public static void registerSoftInputChangedListener(Window window, final OnSoftInputChangedListener listener) {
        if (window == null || listener == null) {
            return;
        }
        final View decorView = window.getDecorView();
        final int[] lastHeight = {-1};
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int heightDiff = decorView.getRootView().getHeight() - visible.bottom;
                // Anything smaller than a fifth of the window is taken to be system bars, not the
                // keyboard.
                int height = heightDiff > decorView.getRootView().getHeight() / 5 ? heightDiff : 0;
                if (height != lastHeight[0]) {
                    lastHeight[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }
}
