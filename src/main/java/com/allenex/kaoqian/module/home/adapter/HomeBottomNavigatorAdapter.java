/*
 * Supplies the tab views for a MagicIndicator CommonNavigator from a list of nav item beans,
 * building one HomeNavItemView per entry. Taps on a tab are forwarded to a listener given at
 * construction, together with that tab's index. The list is held by reference, so its size when
 * getCount is called decides how many tabs are built. No pager indicator is supplied.
 */
package com.allenex.kaoqian.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.allenex.kaoqian.module.home.bean.HomeNavItemBean;
import com.allenex.kaoqian.module.home.view.HomeNavItemView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HomeBottomNavigatorAdapter extends CommonNavigatorAdapter {

    private final List<HomeNavItemBean> homeNavItemBeanList;
    /**
     * Must be non-null, since every tab click calls it without a check.
     */
    private OnNavItemClickListener onNavItemClickListener;

    public HomeBottomNavigatorAdapter(List<HomeNavItemBean> homeNavItemBeanList, OnNavItemClickListener onNavItemClickListener) {
        this.homeNavItemBeanList = homeNavItemBeanList;
        this.onNavItemClickListener = onNavItemClickListener;
    }

    @Override
    public int getCount() {
        return homeNavItemBeanList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The index is final and captured, so each click handler reports the position of the view
        // it was built for.
        final HomeNavItemView homeNavItemView = new HomeNavItemView(context, homeNavItemBeanList.get(index));
        homeNavItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes to VdsAgent before the listener is called.
                VdsAgent.onClick(this, v);
                onNavItemClickListener.onNavItemClick(homeNavItemView, index);
            }
        });
        return homeNavItemView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator without an indicator.
        return null;
    }

    /**
     * Receives the tapped view itself as well as its index.
     */
    public interface OnNavItemClickListener {
        void onNavItemClick(HomeNavItemView homeNavItemView, int index);
    }
}
