/*
 * Looks up colour resources through the application context, so callers need no Context of their
 * own.
 */
package com.allenex.lib.base.utils;

import androidx.core.content.ContextCompat;

public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour resource of the application.
     */
    public static int getColor(int colorResId) {
        return ContextCompat.getColor(Utils.getApp(), colorResId);
    }
}
