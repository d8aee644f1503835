/*
 * Converts using density or scaledDensity from the app's display metrics, adding 0.5 before the
 * int cast to round.
 */
package com.allenex.lib.base.utils;

import android.util.DisplayMetrics;

/**
 * Conversions between dp, sp and px with the application's display metrics, rounded to the
 * nearest pixel.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px; the cast truncates toward
        // zero, so -10 dp gives -27.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    public static int dp2px(int dpValue) {
        return dp2px((float) dpValue);
    }

    public static int px2dp(float pxValue) {
        DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
        return (int) (pxValue / metrics.density + 0.5f);
    }

    public static int sp2px(float spValue) {
        DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
        return (int) (spValue * metrics.scaledDensity + 0.5f);
    }
}
