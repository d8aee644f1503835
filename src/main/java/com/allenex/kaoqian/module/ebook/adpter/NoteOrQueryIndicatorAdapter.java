/*
 * Feeds a MagicIndicator CommonNavigator with one scaling title per string in the array, plus a
 * line indicator. Every title shares the single click listener given to the constructor. Before
 * each call the clicked view is tagged with its tab index, which is how the listener tells the
 * tabs apart.
 */
package com.allenex.kaoqian.module.ebook.adpter;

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

public class NoteOrQueryIndicatorAdapter extends CommonNavigatorAdapter {
    private String[] tabBeanListBeans;
    private View.OnClickListener onClickListener;

    public NoteOrQueryIndicatorAdapter(String[] tabBeanListBeans, View.OnClickListener onClickListener) {
        this.tabBeanListBeans = tabBeanListBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A null or empty array yields zero tabs, so getTitleView is not asked for any index.
        return ObjectUtils.isEmpty(tabBeanListBeans) ? 0 : tabBeanListBeans.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context);
        simplePagerTitleView.setText(tabBeanListBeans[index]);
        simplePagerTitleView.setOnClickListener(v -> {
            // Reports the lambda click to the GrowingIO agent before the listener runs.
            VdsAgent.lambdaOnClick(v);
            v.setTag(index);
            onClickListener.onClick(v);
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new LinePagerIndicator(context);
    }
}
