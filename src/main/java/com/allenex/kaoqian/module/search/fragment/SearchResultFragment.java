/*
 * Shows search results for an exam as server-defined tabs over a ViewPager. initData asks the
 * server for the top tabs for the current term. On success it builds one page per tab (the
 * combined fragment for tab type 1, a kind fragment otherwise) and then an indicator bound to the
 * pager. initData runs from onViewCreated, lazyLoadData and retry, and a one-time RxBus
 * subscription switches pages when a SearchTabSelectEvent names a tab type.
 */
package com.allenex.kaoqian.module.search.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.lib.communication.event.SearchTabSelectEvent;
import com.allenex.kaoqian.module.search.R;
import com.allenex.kaoqian.module.search.adapter.SearchIndicatorAdapter;
import com.allenex.kaoqian.module.search.adapter.SearchResultPageAdapter;
import com.allenex.kaoqian.module.search.bean.TabSearchBean;
import com.allenex.kaoqian.module.search.service.SearchService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseStatusFragment;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 搜索结果页
 */
public class SearchResultFragment extends BaseStatusFragment {
    private ViewPager mVpSearchResult;
    private MagicIndicator magicIndicator;
    /**
     * Tabs from the last successful fetch, in server order; page i and indicator item i both come
     * from entry i.
     */
    private List<TabSearchBean.TabBeanListBean> tabBeanListBeans;

    private List<Fragment> fragments = new ArrayList<>();

    private int examId;
    private String searchTerms;

    /**
     * Guards the RxBus subscription so repeated initData calls do not add more listeners.
     */
    private boolean tabSelectSubscribed;
    /**
     * Whether the indicator is bound to the current pager; initView resets it, because a new view
     * brings a new pager.
     */
    private boolean indicatorBound;

    public static SearchResultFragment newInstance(int examId, String searchTerms) {
        Bundle args = new Bundle();
        args.putInt("examId", examId);
        args.putString("searchTerms", searchTerms);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新bundle
     */
    public void refreshBundle(String searchTerms) {
        if (ObjectUtils.isEmpty(getArguments())) {
            setArguments(new Bundle());
        }
        // Only stores the term; the next initData, from lazy load or retry, fetches tabs for it.
        this.searchTerms = searchTerms;
        getArguments().putInt("examId", examId);
        getArguments().putString("searchTerms", searchTerms);
    }

    public void clearSearchResult() {
        if (ObjectUtils.isNotEmpty(mVpSearchResult)) {
            // Detaching the adapter empties the pager until the next fetch rebuilds it.
            mVpSearchResult.setAdapter(null);
        }
        if (ObjectUtils.isNotEmpty(magicIndicator) && ObjectUtils.isNotEmpty(magicIndicator.getNavigator())) {
            // These casts hold because initMagicIndicator only ever installs a CommonNavigator
            // with a SearchIndicatorAdapter.
            SearchIndicatorAdapter indicatorAdapter = (SearchIndicatorAdapter) ((CommonNavigator) magicIndicator.getNavigator()).getAdapter();
            indicatorAdapter.setTabBeanListBeans(null);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.search_result_fragment;
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        initData();
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_search_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBindData();
    }

    private void initBindData() {
        if (ObjectUtils.isNotEmpty(getArguments())) {
            examId = getArguments().getInt("examId");
            searchTerms = getArguments().getString("searchTerms", "");
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initData() {

        if (!tabSelectSubscribed) {
            tabSelectSubscribed = true;
            RxBus.getDefault()
                .toFlowable(SearchTabSelectEvent.class)
                .as(RxLifecycleUtils.bindLifecycle(SearchResultFragment.this))
                .subscribe(s -> {
                    for (int i = 0; i < tabBeanListBeans.size(); i++) {
                        // Matches by tab type, not position. For example, with tab types [1, 3,
                        // 2], an event index of 2 selects page 2.
                        if (tabBeanListBeans.get(i).getTabType() == s.index) {
                            mVpSearchResult.setCurrentItem(i, false);
                            return;
                        }
                    }
                });
        }

        //先获取搜索结果页顶部tab数据
        ServiceGenerator.createService(SearchService.class).getTopTabs(examId, searchTerms)
            .compose(RxUtils.simpleTransformer(this))
            .as(RxLifecycleUtils.bindLifecycle(SearchResultFragment.this))
            .subscribe(result -> {

                tabBeanListBeans = result.getTabBeanList();
                initViewPager(tabBeanListBeans);
                initMagicIndicator(tabBeanListBeans);
            }, new ErrorHandler.BaseError() {
                @Override
                public void handler(Throwable error) {
                    // Errors are only logged. RxJava runs no completion callback after an error,
                    // so no empty view appears and the earlier tabs remain.
                    L.e(error.toString());
                }
            }, () -> {
                // Runs after a successful fetch; an empty or missing tab list switches the status
                // view to empty.
                if (ObjectUtils.isEmpty(tabBeanListBeans)) {
                    showEmpty("");
                }
            });
    }

    private void initView(View view) {
        magicIndicator = view.findViewById(R.id.mi_searchResult);
        mVpSearchResult = view.findViewById(R.id.vp_search_result);
        indicatorBound = false;
        magicIndicator.setBackgroundColor(Color.WHITE);
    }

    private void initViewPager(List<TabSearchBean.TabBeanListBean> list) {

        fragments.clear();

        for (int i = 0; i < list.size(); i++) {
            // Tab type 1 gets the combined-results fragment; every other type passes its type to
            // the kind fragment.
            if (list.get(i).getTabType() == 1) {//综合
                fragments.add(SearchResultAllFragment.newInstance(examId, searchTerms));
            } else {
                fragments.add(SearchResultKindFragment.newInstance(examId, searchTerms, list.get(i).getTabType()));
            }
        }
        // An existing adapter is reused and given the new page list, so the pager keeps the same
        // adapter instance.
        if (mVpSearchResult.getAdapter() != null && mVpSearchResult.getAdapter() instanceof SearchResultPageAdapter) {
            SearchResultPageAdapter adapter = (SearchResultPageAdapter) mVpSearchResult.getAdapter();
            adapter.setFragments(fragments);
            adapter.setSearchTeam(searchTerms);
            adapter.notifyDataSetChanged();
        } else {
            // Pages are managed by the fragment manager this fragment belongs to, not its child
            // manager.
            SearchResultPageAdapter adapter = new SearchResultPageAdapter(getFragmentManager(), fragments, searchTerms);
            mVpSearchResult.setAdapter(adapter);
        }
    }

    private void initMagicIndicator(List<TabSearchBean.TabBeanListBean> list) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Up to six tabs share the full width; with seven or more, adjust mode stays off and the
        // tab strip scrolls.
        if (ObjectUtils.isNotEmpty(list) && list.size() <= 6) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new SearchIndicatorAdapter(list, v -> {
            VdsAgent.lambdaOnClick(v);
            // The tag must be the tab's page index as an Integer; the jump skips the smooth-scroll
            // animation.
            mVpSearchResult.setCurrentItem((int) v.getTag(), false);
        }));
        magicIndicator.setNavigator(commonNavigator);
        if (!indicatorBound) {
            ViewPagerHelper.bind(magicIndicator, mVpSearchResult);
            indicatorBound = true;
        }
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsManager.getInstance().tracePageEvent(getActivity(), "b-search-result");
    }

    @Override
    protected boolean isNeedReload() {
        // Always reloads on lazy load, so each visit fetches the tabs again.
        return true;
    }
}
