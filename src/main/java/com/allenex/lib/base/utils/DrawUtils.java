package com.allenex.lib.base.utils;

import android.graphics.Paint;

public final class DrawUtils {

    private DrawUtils() {
    }

    /**
     * The baseline y at which text drawn with the paint is vertically centred on centerY.
     */
    public static float getBaseLineerticalCenter(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }
}
