package com.allenex.lib.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.IllegalFormatException;

/**
 * Money amounts as text.
 */
public final class DoubleStringUtils {

    private DoubleStringUtils() {
    }

    /**
     * The amount rounded half-up to two decimals without trailing zeros: 12.50 gives "12.5",
     * 3.0 gives "3" and 0.125 gives "0.13".
     */
    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (decimal.scale() < 0) {
            decimal = decimal.setScale(0, RoundingMode.UNNECESSARY);
        }
        return decimal.toPlainString();
    }

    /**
     * The string resource filled with {@link #format(double)} of the amount.
     */
    public static String format(int resId, double value) {
        return fill(resId, format(value), value);
    }

    /**
     * The string resource filled with the amount at exactly two decimals, for example "12.50".
     */
    public static String formatString(int resId, double value) {
        String text = (Double.isNaN(value) || Double.isInfinite(value))
                ? String.valueOf(value)
                : BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return fill(resId, text, value);
    }

    /**
     * Fills a resource that takes the amount as %s; a resource with a numeric placeholder (such
     * as %.2f) gets the number instead.
     */
    private static String fill(int resId, String text, double value) {
        try {
            return Utils.getApp().getString(resId, text);
        } catch (IllegalFormatException e) {
            return Utils.getApp().getString(resId, value);
        }
    }
}
