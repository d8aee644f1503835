/*
 * Pager tab title whose text grows from 14 to 16 when selected and shrinks back when deselected.
 * The base class switches between the grey normal colour and the dark selected colour set here.
 */
package com.allenex.kaoqian.module.ebook.view;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScalePagerTitleView extends SimplePagerTitleView {
    public ScalePagerTitleView(Context context) {
        super(context);
        setTextSize(14);
        setNormalColor(Color.parseColor("#717378"));
        setSelectedColor(Color.parseColor("#ff323945"));
    }
    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(16);
    }
    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(14);
    }
}
