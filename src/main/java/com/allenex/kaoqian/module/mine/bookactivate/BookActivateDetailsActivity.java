/*
 * Shows activation history in two fixed tabs. Each tab is a fragment given a tabCategory argument:
 * 1 for BookActivateDetailsFragment and 2 for BookActivateDetailsTianMaoFragment. initView fills
 * the adapter before attaching it to the ViewPager, then builds a MagicIndicator whose titles come
 * from CHANNELS and binds it to the pager.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * @description 激活明细activity
 */

public class BookActivateDetailsActivity extends BaseToolBarActivity {

    /**
     * Indicator titles; they must stay in the same order as the tabs added in setupAdapter,
     * because a title's index selects the page.
     */
    private static final String[] CHANNELS = new String[]{"防伪标签码","天猫订单"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private CommonNavigator commonNavigator;
    private MagicIndicator magicIndicator;
    private LinearLayout booksActivateDetailLl;
    private ViewPager booksActivateVp;
    private BasicViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("激活明细");
        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_book_activate_detail_activity;
    }

    private void initView(){
        magicIndicator = findViewById(R.id.indicator_activate_detail);
        booksActivateDetailLl = findViewById(R.id.books_activate_detail_ll);
        booksActivateVp = findViewById(R.id.vp_books_activate);
        mAdapter = new BasicViewPagerAdapter(this,getSupportFragmentManager());
        // Tabs are added before setAdapter so the pager sees both pages when it first queries the
        // adapter.
        setupAdapter(mAdapter);
        booksActivateVp.setAdapter(mAdapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView simplePagerTitleView = new TextPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        booksActivateVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes pager swipes move the indicator; the title click listeners cover the other
        // direction.
        ViewPagerHelper.bind(magicIndicator, booksActivateVp);
    }

    private void setupAdapter(BasicViewPagerAdapter mAdapter) {
        // Each tab gets its category number through getBundle, and its title text repeats the
        // matching CHANNELS entry.
        mAdapter.addTab("防伪标签码", BookActivateDetailsFragment.class, getBundle(1));
        mAdapter.addTab("天猫订单", BookActivateDetailsTianMaoFragment.class, getBundle(2));
    }

    public Bundle getBundle(int category){
        Bundle args = new Bundle();
        // Fragments read the category under the key tabCategory.
        args.putInt("tabCategory",category) ;
        return args;
    }

}
