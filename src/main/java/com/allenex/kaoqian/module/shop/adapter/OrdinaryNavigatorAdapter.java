/*
 * Builds indicator tab titles from a view-pager adapter. The tab count and each label come from
 * that adapter, and tapping a tab selects the page with the same index in the adapter's view
 * pager.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.content.Context;

import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OrdinaryNavigatorAdapter extends AbsSimpleNavigatorAdapter {

    private final BasicViewPagerAdapter adapter;

    public OrdinaryNavigatorAdapter(BasicViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        TextPagerTitleView simplePagerTitleView = new TextPagerTitleView(context);
        simplePagerTitleView.setText(adapter.getPageTitle(index));
        // index is captured per title, so each tab always jumps to the page it was built for.
        simplePagerTitleView.setOnClickListener(v -> adapter.getViewPager().setCurrentItem(index));
        return simplePagerTitleView;
    }
}
