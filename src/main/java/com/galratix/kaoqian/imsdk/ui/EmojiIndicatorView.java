/*
 * Draws one small round dot per emoticon page in a centred horizontal row, and moves the dark dot
 * when the page changes. initIndicator builds the row with the first dot dark.
 * playByStartPointToNext then lightens one dot and darkens another, so callers must pass the page
 * that was current as the start.
 */
package com.galratix.kaoqian.imsdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.lib.base.utils.SizeUtils;

/**
 * The row of dots under the emoticon pages: one dot a page, the current page's dot dark.
 */
public class EmojiIndicatorView extends LinearLayout {
    private static final int ON = 0xFF666666;
    private static final int OFF = 0xFFCCCCCC;

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int count) {
        removeAllViews();
        // Each dot is 6dp square with 3dp of margin on each side, so it takes 12dp of width; four
        // dots need 48dp.
        int size = SizeUtils.dp2px(6f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dot.setBackground(dot(i == 0 ? ON : OFF));
            addView(dot, lp);
        }
    }

    public void playByStartPointToNext(int startPosition, int nextPosition) {
        // Out-of-range positions change nothing, and so does any call made before initIndicator.
        if (startPosition < 0 || nextPosition < 0 || startPosition >= getChildCount() || nextPosition >= getChildCount()) {
            return;
        }
        getChildAt(startPosition).setBackground(dot(OFF));
        getChildAt(nextPosition).setBackground(dot(ON));
    }

    private static GradientDrawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
