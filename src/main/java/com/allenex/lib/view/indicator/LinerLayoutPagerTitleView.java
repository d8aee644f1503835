/*
 * Horizontal container that wraps a TextPagerTitleView as its first child, gives itself 10dp side
 * padding, and forwards the pager's selection and transition callbacks to that inner title.
 * Content bounds for the indicator come from the inner title when it is measurable; otherwise this
 * view's own bounds are used. Subclasses add further children after the inner title.
 */
package com.allenex.lib.view.indicator;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class LinerLayoutPagerTitleView extends LinearLayout implements IMeasurablePagerTitleView {


    private TextPagerTitleView mInnerPagerTitleView;

    public LinerLayoutPagerTitleView(Context context) {
        super(context);
        mInnerPagerTitleView = new TextPagerTitleView(context);
        // Inner padding is cleared so that only this container's padding separates the titles.
        mInnerPagerTitleView.setPadding(0, 0, 0, 0);
        addView(mInnerPagerTitleView);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        int hPadding = UIUtil.dip2px(context, 10);
        setPadding(hPadding, 0, hPadding, 0);
    }

    public final void setText(CharSequence charSequence) {
        mInnerPagerTitleView.setText(charSequence);
    }



    @Override
    public int getContentLeft() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // Adding getLeft() shifts the inner value by this view's position. For example, left
            // 100 and an inner content left of 30 give 130.
            return getLeft() + ((IMeasurablePagerTitleView)mInnerPagerTitleView).getContentLeft();
        }
        return getLeft();
    }

    @Override
    public int getContentTop() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // Top and bottom are returned as the inner title reports them, without adding
            // getTop().
            return ((IMeasurablePagerTitleView)mInnerPagerTitleView).getContentTop();
        }
        return getTop();
    }

    @Override
    public int getContentRight() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return getLeft() + ((IMeasurablePagerTitleView)mInnerPagerTitleView).getContentRight();
        }
        return getRight();
    }

    @Override
    public int getContentBottom() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return ((IMeasurablePagerTitleView)mInnerPagerTitleView).getContentBottom();
        }
        return getBottom();
    }

    /**
     * This callback and the three below pass the pager's events straight to the inner title,
     * unchanged.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

}
