/*
 * Feeds a MagicIndicator CommonNavigator with one scaling title per search tab and a single line
 * indicator. Tab clicks are not resolved here: each title tags the clicked view with its index and
 * forwards it to the one listener given at construction, which reads the index back from the tag.
 * setTabBeanListBeans swaps the tab list and notifies the navigator so it rebuilds its titles.
 */
package com.allenex.kaoqian.module.search.adapter;

import android.content.Context;
import android.view.View;

import com.allenex.kaoqian.module.search.bean.TabSearchBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.indicator.LinePagerIndicator;
import com.allenex.lib.view.indicator.ScalePagerTitleView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SearchIndicatorAdapter extends CommonNavigatorAdapter {
    /**
     * Read on every getCount and getTitleView call, so replacing it without notifying would leave
     * the drawn titles out of step with the list.
     */
    private List<TabSearchBean.TabBeanListBean> tabBeanListBeans;
    private View.OnClickListener onClickListener;

    public void setTabBeanListBeans(List<TabSearchBean.TabBeanListBean> tabBeanListBeans) {
        this.tabBeanListBeans = tabBeanListBeans;
        // The navigator asks for the count and titles again only after this notification.
        notifyDataSetChanged();
    }

    public SearchIndicatorAdapter(List<TabSearchBean.TabBeanListBean> tabBeanListBeans, View.OnClickListener onClickListener) {
        this.tabBeanListBeans = tabBeanListBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A list that ObjectUtils counts as empty gives zero tabs, so the navigator asks for no
        // titles and never indexes into the list.
        return ObjectUtils.isEmpty(tabBeanListBeans) ? 0 : tabBeanListBeans.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        SimplePagerTitleView pagerTitleView = new ScalePagerTitleView(context);
        pagerTitleView.setText(tabBeanListBeans.get(index).getTabName());
        // The listener is created per title, so each one captures its own index; tapping the third
        // title tags the view with 2.
        pagerTitleView.setOnClickListener(v -> {
            // Reports the click to the GrowingIO agent before the app's handler runs.
            VdsAgent.lambdaOnClick(v);
            // The tag is written on each click, just before the shared listener reads it.
            v.setTag(index);
            onClickListener.onClick(v);
        });
        return pagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // One indicator serves the whole navigator; the navigator moves it as the selected tab
        // changes.
        LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
        return pagerIndicator;

    }
}
