/*
 * Pager title for a MagicIndicator navigator: a horizontal LinearLayout with a text title followed
 * by an inflated badge view. Selection callbacks pass through to the inner title, show the badge
 * on the selected tab and hide it on the others, so only the current tab shows its badge. The
 * content bounds reported to the indicator come from the inner title, shifted by this view's left
 * edge. Scroll-progress callbacks do nothing.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.kaoqian.module.shop.R;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 带角标的指示器标题
 */
public class ShopBadgePagerTitleView extends LinearLayout implements IMeasurablePagerTitleView {

    private TextPagerTitleView mInnerPagerTitleView;
    private final View badge_layout;

    public ShopBadgePagerTitleView(Context context) {
        super(context);

        // TextPagerTitleView
        mInnerPagerTitleView = new TextPagerTitleView(context);
        mInnerPagerTitleView.setPadding(0, 0, 0, 0);
        mInnerPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mInnerPagerTitleView.setSelectedColor(Color.parseColor("#FF402A"));
        mInnerPagerTitleView.setNormalColor(Color.parseColor("#323945"));
        addView(mInnerPagerTitleView);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // Adds 10dp of padding on each side around the title and badge together; the inner title's
        // own padding is cleared above.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        // Inflating with this as parent but without attaching gives the badge this layout's
        // params. Adding it after the title places it to the title's right in the horizontal row.
        badge_layout = LayoutInflater.from(context).inflate(R.layout.shop_home_navigator_badge, this, false);
        addView(badge_layout);
    }

    /**
     * 设置标签是否可见
     * @param visibility
     */
    public void setBadgeVisibility(int visibility) {
        badge_layout.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(badge_layout, visibility);
    }

    public void showBadgeView() {
        setBadgeVisibility(View.VISIBLE);
    }

    public void hideBadgeView() {
        // INVISIBLE rather than GONE keeps the badge's space, so the tab width stays the same when
        // selection moves.
        setBadgeVisibility(View.INVISIBLE);
    }

    public final void setText(CharSequence text) {
        mInnerPagerTitleView.setText(text);
    }

    /**
     * Returns the inner title view itself, not its text.
     */
    public final TextPagerTitleView getText() {
        return mInnerPagerTitleView;
    }

    @Override
    public int getContentLeft() {
        // Inner bounds are relative to this view, so getLeft() is added. Example: this view at
        // left 200 with inner content left 10 reports 210. Without the interface, this view's own
        // left edge is used.
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentLeft();
        }
        return getLeft();
    }

    @Override
    public int getContentTop() {
        // Vertical bounds are returned without adding getTop(), unlike the horizontal ones.
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentTop();
        }
        return getTop();
    }

    @Override
    public int getContentRight() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentRight();
        }
        return getRight();
    }

    @Override
    public int getContentBottom() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentBottom();
        }
        return getBottom();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        // The badge is shown only on the selected tab.
        showBadgeView();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
        hideBadgeView();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
