/*
 * Supplies indicator tab titles for a lazy-loading pager adapter, taking the count and labels from
 * it and switching its view pager to the tapped page. After the switch, an optional listener is
 * told the index and title text of each tap.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.content.Context;

import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.pager.lazy.BasicViewPagerAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OrdinaryNavigatorLazyAdapter extends AbsSimpleNavigatorAdapter {

    private final BasicViewPagerAdapter adapter;
    private OnNavigatorClickListener onNavigatorClickListener;

    public OrdinaryNavigatorLazyAdapter(BasicViewPagerAdapter adapter) {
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
        // The listener field is read when the tap happens, so a listener set after the titles are
        // built still gets clicks. With none set, only the page changes.
        simplePagerTitleView.setOnClickListener(v -> {
            adapter.getViewPager().setCurrentItem(index);
            if (onNavigatorClickListener != null) {
                // The title is read again and turned into a string here, so it must be non-null
                // whenever a listener is set.
                onNavigatorClickListener.onNavigatorClick(index, adapter.getPageTitle(index).toString());
            }
        });
        return simplePagerTitleView;
    }

    public void setOnNavigatorClickListener(OnNavigatorClickListener onNavigatorClickListener) {
        this.onNavigatorClickListener = onNavigatorClickListener;
    }

    public interface OnNavigatorClickListener {
        void onNavigatorClick(int position, String title);
    }
}
