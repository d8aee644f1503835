/*
 * Applies one visibility value to any number of views through a shared loop that tolerates a null
 * array and null entries, and detaches a single view from its parent.
 */
package com.allenex.lib.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Visibility changes for several views at once. Null views are skipped.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeSelfFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A parent that is not a ViewGroup, such as the one above a window's root view, is left
        // alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
