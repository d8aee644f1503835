package com.allenex.kaoqian.bookassistant.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.lib.view.indicator.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * @describe 题库分析练习页面的指示器
 */

public class ExerciseAnalysisLinePagerIndicator extends LinePagerIndicator {

    public ExerciseAnalysisLinePagerIndicator(Context context) {
        super(context);
        // Mode value is passed through as is to LinePagerIndicator.
        setMode(2);
        setColors(ContextCompat.getColor(context, R.color.color_accent_3));
        // A 4dp line with a 2dp radius: the radius is half the height, so both ends are fully
        // rounded.
        setLineHeight(UIUtil.dip2px(context, 4));
        setLineWidth(UIUtil.dip2px(context, 20));
        setRoundRadius(UIUtil.dip2px(context, 2));
    }
}
