/*
 * Builds tabs for the shop home pager, with labels and count taken from the wrapped pager adapter.
 * A tap switches its view pager to that page, then notifies an optional listener with the tapped
 * view and index. A line indicator marks the selected tab.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.content.Context;
import android.view.View;

import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.CommonLinePagerIndicator;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ShopHomeNavigatorAdapter extends AbsSimpleNavigatorAdapter {

    private final BasicViewPagerAdapter adapter;

    public ShopHomeNavigatorAdapter(BasicViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Read when a tab is tapped, so it may be set before or after the titles are built. While it
     * is null, tabs only switch pages.
     */
    private OnIPagerTitleClickListener onIPagerTitleClickListener;

    public void setOnIPagerTitleClickListener(OnIPagerTitleClickListener onIPagerTitleClickListener) {
        this.onIPagerTitleClickListener = onIPagerTitleClickListener;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        TextPagerTitleView simplePagerTitleView = new TextPagerTitleView(context);
        simplePagerTitleView.setText(adapter.getPageTitle(index));
        simplePagerTitleView.setOnClickListener(v -> {
            adapter.getViewPager().setCurrentItem(index);
            if (onIPagerTitleClickListener != null)
                onIPagerTitleClickListener.onIPagerTitleViewClick(v, index);
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        CommonLinePagerIndicator commonLinePagerIndicator = new CommonLinePagerIndicator(context);
        // Only the default vertical offset is changed, to 5; every other indicator setting keeps
        // its default.
        commonLinePagerIndicator.setDefaultYOffset(5);
        return commonLinePagerIndicator;
    }

    public interface OnIPagerTitleClickListener {
        void onIPagerTitleViewClick(View view, int index);
    }
}
