/*
 * Shows another user's following and follower lists as two pages under a tab indicator, with the
 * toolbar titled by that user's name. The target user's name, id and starting page come from route
 * extras, which are injected before initView uses them. Each OthersFollowedFragment receives the
 * target id and its tab position. OtherFollowQuantityChangedEvent posts then rewrite the matching
 * tab title as the base label plus the count, and the titles list is shared between the pager, the
 * navigator adapter and that handler.
 */
package com.allenex.kaoqian.module.community.follow.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.event.OtherFollowQuantityChangedEvent;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.follow.fragment.OthersFollowedFragment;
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
 * 他人的关注
 */
public class OthersFollowedActivity extends BaseToolBarActivity {

    private MagicIndicator miFollows;
    private ViewPager vpFollowList;

    private CommonNavigator navigator;
    private BasicViewPagerAdapter adapter;

    /**
     * Base tab labels. A count is appended to the label at the event's index.
     */
    private static final String[] tabs = {"关注", "粉丝"};
    /**
     * Displayed titles, filled in initView. The event handler overwrites one slot, so its index
     * must be 0 or 1.
     */
    private List<String> titles = new ArrayList<>(2);

    @Autowired
    String targetUserName;
    @Autowired
    String targetUserId;
    @Autowired
    int index = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.follow_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView relies on all three injected fields, so injection must come first.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();

        RxBus.getDefault().toFlowable(OtherFollowQuantityChangedEvent.class)
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(otherFollowQuantityChangedEvent -> {
                    // For example, index 0 with quantity 5 gives "关注5". Any other index than 0 or
                    // 1 throws here.
                    titles.set(otherFollowQuantityChangedEvent.index, tabs[otherFollowQuantityChangedEvent.index] + otherFollowQuantityChangedEvent.quantity);
                    // Only the title view for the changed tab is updated; the other tab keeps its
                    // text.
                    if (navigator != null)
                        ((TextPagerTitleView)navigator.getPagerTitleView(otherFollowQuantityChangedEvent.index)).setText(titles.get(otherFollowQuantityChangedEvent.index));
                });
    }

    private void initView() {
        getToolbar().setTitleText(targetUserName);

        miFollows = (MagicIndicator) findViewById(R.id.mi_follows);
        vpFollowList = (ViewPager)findViewById(R.id.vp_follow_list);

        // 准备标题
        titles.add("关注");
        titles.add("粉丝");

        // Two pages share OthersFollowedFragment and differ only in the "index" argument, 0 or 1.
        List<BasicViewPagerAdapter.PagerTab> pagerTabs = new ArrayList<>(2);
        Bundle bundle = new Bundle();
        bundle.putString("targetUserId", targetUserId);
        bundle.putInt("index", 0);
        pagerTabs.add(new BasicViewPagerAdapter.PagerTab(titles.get(0), OthersFollowedFragment.class, bundle));
        Bundle bundle1 = new Bundle();
        bundle1.putString("targetUserId", targetUserId);
        bundle1.putInt("index", 1);
        pagerTabs.add(new BasicViewPagerAdapter.PagerTab(titles.get(1), OthersFollowedFragment.class, bundle1));
        adapter = new BasicViewPagerAdapter(vpFollowList, getSupportFragmentManager());
        adapter.addNewTabs(pagerTabs);

        navigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the indicator's width evenly.
        navigator.setAdjustMode(true);
        AbsSimpleNavigatorAdapter navigatorAdapter = new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView titleView = new TextPagerTitleView(context);
                titleView.setText(titles.get(index));
                // A tap sets the pager to this tab's position; the null check skips the call if
                // the pager was never found.
                titleView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (vpFollowList != null) vpFollowList.setCurrentItem(index);
                });

                return titleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        miFollows.setNavigator(navigator);
        // Links the indicator to the pager's scroll and selection callbacks so the two stay in
        // sync.
        ViewPagerHelper.bind(miFollows, vpFollowList);

        // Called last, after the adapter has its tabs, so the requested page can be selected.
        vpFollowList.setCurrentItem(index);
    }
}
