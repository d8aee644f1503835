package com.allenex.lib.base.utils;

/**
 * Unit conversions; dp to px uses the application's display density.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
