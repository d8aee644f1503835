/*
 * Supplies a MagicIndicator CommonNavigator with scaling titles taken from a fixed string array,
 * plus a line indicator. Clicked titles carry their index in the view tag and go to the single
 * listener passed in. Unlike the list-based indicator adapter, the titles cannot be replaced after
 * construction.
 */
package com.allenex.kaoqian.module.search.adapter;

import android.content.Context;
import android.view.View;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.indicator.LinePagerIndicator;
import com.allenex.lib.view.indicator.ScalePagerTitleView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SearchQueryIndicatorAdapter extends CommonNavigatorAdapter {
    /**
     * Each element is shown as the title at its position, and the array length is the tab count.
     */
    private String[] tabBeanListBeans;
    private View.OnClickListener onClickListener;

    public SearchQueryIndicatorAdapter(String[] tabBeanListBeans, View.OnClickListener onClickListener) {
        this.tabBeanListBeans = tabBeanListBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // An array that ObjectUtils counts as empty yields zero tabs instead of reading its
        // length.
        return ObjectUtils.isEmpty(tabBeanListBeans) ? 0 : tabBeanListBeans.length;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        SimplePagerTitleView pagerTitleView = new ScalePagerTitleView(context);
        pagerTitleView.setText(tabBeanListBeans[index]);
        // The index is captured per title, so a tap on the first title sets the tag to 0 before
        // the shared listener reads it.
        pagerTitleView.setOnClickListener(v -> {
            // Hands the click to the GrowingIO agent first.
            VdsAgent.lambdaOnClick(v);
            v.setTag(index);
            onClickListener.onClick(v);
        });
        return pagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // A single indicator is returned for the navigator to position under the selected title.
        LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
        return pagerIndicator;

    }
}
