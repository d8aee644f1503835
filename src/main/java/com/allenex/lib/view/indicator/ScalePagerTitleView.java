package com.allenex.lib.view.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that grows while its page is entered and shrinks while it is left: full size when
 * selected, MIN_SCALE of it otherwise. The colour moves between the normal and selected colours in
 * step with the scroll.
 */
public class ScalePagerTitleView extends SimplePagerTitleView {

    private static final float MIN_SCALE = 0.85f;

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private float minScale = MIN_SCALE;

    public ScalePagerTitleView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        setNormalColor(Color.parseColor("#717378"));
        setSelectedColor(Color.parseColor("#323945"));
        setScale(MIN_SCALE);
    }

    /** Titles drawn at selectedTextSize when selected, shrunk to normalTextSize otherwise. */
    public ScalePagerTitleView(Context context, float normalTextSize, float selectedTextSize, boolean selectedBold) {
        this(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
        getPaint().setFakeBoldText(selectedBold);
        minScale = normalTextSize / selectedTextSize;
        setScale(minScale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScale(minScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(enterPercent, getNormalColor(), getSelectedColor()));
        setScale(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(leavePercent, getSelectedColor(), getNormalColor()));
        setScale(1.0f + (minScale - 1.0f) * leavePercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
