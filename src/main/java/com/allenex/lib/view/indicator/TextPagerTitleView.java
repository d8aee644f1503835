package com.allenex.lib.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Title text of a MagicIndicator tab: 16sp, grey when not selected, dark and bold when selected.
 * Colours and size can be changed with setNormalColor, setSelectedColor and setTextSize.
 */
public class TextPagerTitleView extends SimplePagerTitleView {

    public TextPagerTitleView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setNormalColor(Color.parseColor("#717378"));
        setSelectedColor(Color.parseColor("#323945"));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
