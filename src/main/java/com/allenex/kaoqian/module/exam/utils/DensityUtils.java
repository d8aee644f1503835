/*
 * Looks up the platform status_bar_height dimension by name; an identifier of 0 means it was not
 * found, and the method then returns 0.
 */
package com.allenex.kaoqian.module.exam.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
