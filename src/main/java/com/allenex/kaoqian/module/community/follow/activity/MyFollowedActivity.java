/*
 * Shows the current user's following and follower lists as two swipeable pages under a tab
 * indicator. onCreate injects the route extras first, builds the pages and tabs in initView, then
 * listens for count-change events that rename one tab to its base label followed by the new count.
 * The titles list is shared by the pager tabs, the navigator adapter and the event handler. Its
 * positions 0 and 1 line up with tabs[], with each fragment's "index" argument and with the index
 * field.
 */
package com.allenex.kaoqian.module.community.follow.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.event.MyFollowQuantityChangedEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.follow.fragment.MyFollowedFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 我的关注
 */
public class MyFollowedActivity extends BaseToolBarActivity {

    private MagicIndicator miFollows;
    private ViewPager vpFollowList;

    private CommonNavigator navigator;
    private BasicViewPagerAdapter adapter;

    /**
     * Base labels that a count is appended to. The array position must match the event's index.
     */
    private static final String[] tabs = {"关注", "粉丝"};
    /**
     * Titles currently on screen. The list starts empty and initView fills both slots, so
     * titles.set in the event handler works only because the subscription is made after initView.
     */
    private List<String> titles = new ArrayList<>(2);
    /**
     * Page shown first. It is 0 unless the route passes an "index" extra, and it must be 0 or 1
     * for setCurrentItem to land on a real page.
     */
    @Autowired
    int index = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.follow_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to happen before initView, because initView reads index on its last line.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();

        // The subscription is made after initView, so titles already holds two entries and
        // navigator exists when an event arrives.
        RxBus.getDefault().toFlowable(MyFollowQuantityChangedEvent.class)
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(myFollowQuantityChangedEvent -> {
                    // For example, an event with index 1 and quantity 12 stores "粉丝12" at position
                    // 1. An index outside 0..1 throws from tabs or titles.
                    titles.set(myFollowQuantityChangedEvent.index, tabs[myFollowQuantityChangedEvent.index] + myFollowQuantityChangedEvent.quantity);
                    // getPagerTitleView returns the view that getTitleView built, so casting it to
                    // TextPagerTitleView matches the type created there.
                    if (navigator != null)
                        ((TextPagerTitleView)navigator.getPagerTitleView(myFollowQuantityChangedEvent.index)).setText(titles.get(myFollowQuantityChangedEvent.index));
                });
    }

    private void initView() {
        getToolbar().setTitleText("我的关注");

        miFollows = (MagicIndicator) findViewById(R.id.mi_follows);
        vpFollowList = (ViewPager)findViewById(R.id.vp_follow_list);

        // 准备标题
        titles.add("关注");
        titles.add("粉丝");

        // Both pages use MyFollowedFragment with the stored user id from CommunicationSp. Each
        // bundle's "index" equals the page's tab position.
        List<BasicViewPagerAdapter.PagerTab> pagerTabs = new ArrayList<>(2);
        Bundle bundle = new Bundle();
        bundle.putString("targetUserId", CommunicationSp.getUserId());
        bundle.putInt("index", 0);
        pagerTabs.add(new BasicViewPagerAdapter.PagerTab(titles.get(0), MyFollowedFragment.class, bundle));
        Bundle bundle1 = new Bundle();
        bundle1.putString("targetUserId", CommunicationSp.getUserId());
        bundle1.putInt("index", 1);
        pagerTabs.add(new BasicViewPagerAdapter.PagerTab(titles.get(1), MyFollowedFragment.class, bundle1));
        adapter = new BasicViewPagerAdapter(vpFollowList, getSupportFragmentManager());
        adapter.addNewTabs(pagerTabs);

        navigator = new CommonNavigator(this);
        // In MagicIndicator, adjust mode spreads the tab titles evenly across the indicator's
        // width.
        navigator.setAdjustMode(true);
        AbsSimpleNavigatorAdapter navigatorAdapter = new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 2 after initView, because titles holds exactly the two labels.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView titleView = new TextPagerTitleView(context);
                titleView.setText(titles.get(index));
                // Tapping a title moves the pager to that title's position.
                titleView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (vpFollowList != null) vpFollowList.setCurrentItem(index);
                });

                return titleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        miFollows.setNavigator(navigator);
        // Binding keeps the indicator's selection in step with pager scrolls and page changes.
        ViewPagerHelper.bind(miFollows, vpFollowList);

        // Runs after the tabs are added, so the injected index points to a page that already
        // exists.
        vpFollowList.setCurrentItem(index);
    }
}
