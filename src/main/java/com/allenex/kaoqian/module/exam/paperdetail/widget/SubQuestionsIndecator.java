/*
 * A MagicIndicator that builds a CommonNavigator for its context in each of its two constructors
 * and keeps it in mNavigator.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SubQuestionsIndecator extends MagicIndicator {

    /**
     * Created once per view in initView, with no setter to replace it.
     */
    private CommonNavigator mNavigator;

    public SubQuestionsIndecator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SubQuestionsIndecator(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mNavigator = new CommonNavigator(getContext());

    }
}
