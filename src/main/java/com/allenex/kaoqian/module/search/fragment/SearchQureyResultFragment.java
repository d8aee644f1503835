/*
 * Shows search results for one subject as a fixed four-tab indicator over a ViewPager of
 * SearchQueryItemFragment pages. newInstance puts subjectId and searchTerms into the arguments,
 * and onCreate reads them back into fields. onViewCreated then finds the views, builds the
 * indicator and fills the pager. refreshBundle swaps in a new term, rebuilds the indicator and
 * pages when the query adapter is already installed, and writes the term back into the arguments.
 */
package com.allenex.kaoqian.module.search.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.search.R;
import com.allenex.kaoqian.module.search.adapter.SearchQueryIndicatorAdapter;
import com.allenex.kaoqian.module.search.adapter.SearchQueryResultPageAdapter;
import com.allenex.kaoqian.module.search.adapter.SearchResultPageAdapter;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.ObjectUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 搜索结果页
 */
public class SearchQureyResultFragment extends BaseFragment {
    /**
     * Tab titles in display order; their positions must line up with the page order built in
     * initViewPager.
     */
    private static final String[] TABS = {"全部", "课程", "题库", "图书"};

    private ViewPager mVpSearchResult;
    private MagicIndicator magicIndicator;
    /**
     * Pager the indicator was last bound to, so ViewPagerHelper.bind runs once per pager instance
     * rather than on every rebuild.
     */
    private ViewPager mBoundPager;

    private List<Fragment> fragments = new ArrayList<>();

    private int subjectId;
    private String searchTerms;

    public static SearchQureyResultFragment newInstance(int subjectId, String searchTerms) {

        Bundle args = new Bundle();
        args.putInt("subjectId", subjectId);
        args.putString("searchTerms", searchTerms);
        SearchQureyResultFragment fragment = new SearchQureyResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 刷新bundle
     */
    public void refreshBundle(String searchTerms) {
        // A fragment created without newInstance has no arguments, so one is created before the
        // puts below.
        if (ObjectUtils.isEmpty(getArguments())) {
            setArguments(new Bundle());
        }
        this.searchTerms = searchTerms;
        // Rebuilds only when the view exists and holds the query adapter; before onViewCreated,
        // the new term is simply picked up by the first initViewPager.
        if (ObjectUtils.isNotEmpty(mVpSearchResult) && ObjectUtils.isNotEmpty(mVpSearchResult.getAdapter()) && mVpSearchResult.getAdapter() instanceof SearchQueryResultPageAdapter) {
            initMagicIndicator();
            initViewPager();
        }
        // Writing both values back means a recreated fragment reads the new term in initBindData;
        // subjectId keeps whatever value onCreate loaded.
        getArguments().putInt("subjectId", subjectId);
        getArguments().putString("searchTerms", searchTerms);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.search_result_query_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBindData();
    }

    private void initBindData() {
        if (ObjectUtils.isNotEmpty(getArguments())) {
            subjectId = getArguments().getInt("subjectId");
            // The "" default keeps searchTerms non-null when the key is missing or holds null.
            searchTerms = getArguments().getString("searchTerms", "");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initViewPager uses the mVpSearchResult it looks up.
        initView(view);
        initViewPager();
    }

    private void initView(View view) {
        magicIndicator = view.findViewById(R.id.mi_searchResult);
        mVpSearchResult = view.findViewById(R.id.vp_search_result);
        magicIndicator.setBackgroundColor(Color.WHITE);
        initMagicIndicator();
    }

    private void initViewPager() {

        // Clearing first keeps rebuilds from stacking pages on top of the old ones.
        fragments.clear();
        // The type arguments go in the order 0, 3, 1, 2, so page position is not the type number;
        // for example, the second tab gets type 3.
        fragments.add(SearchQueryItemFragment.newInstance(subjectId, 0, searchTerms));
        fragments.add(SearchQueryItemFragment.newInstance(subjectId, 3, searchTerms));
        fragments.add(SearchQueryItemFragment.newInstance(subjectId, 1, searchTerms));
        fragments.add(SearchQueryItemFragment.newInstance(subjectId, 2, searchTerms));

        if (mVpSearchResult.getAdapter() != null && mVpSearchResult.getAdapter() instanceof SearchResultPageAdapter) {
            SearchQueryResultPageAdapter adapter = (SearchQueryResultPageAdapter) mVpSearchResult.getAdapter();
            adapter.setFragments(fragments);
            adapter.setSearchTeam(searchTerms);
            adapter.notifyDataSetChanged();
        } else {
            // Uses the child fragment manager, so the pages are nested under this fragment.
            SearchQueryResultPageAdapter adapter = new SearchQueryResultPageAdapter(
                getChildFragmentManager(), fragments, searchTerms);
            mVpSearchResult.setAdapter(adapter);
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four tabs across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new SearchQueryIndicatorAdapter(TABS, v -> {
            VdsAgent.lambdaOnClick(v);
            // The click handler needs each tab view's tag to hold its page index as an Integer. It
            // jumps to that page without the smooth-scroll animation.
            mVpSearchResult.setCurrentItem((int) v.getTag(), false);
        }));
        magicIndicator.setNavigator(commonNavigator);
        // Binding once per pager keeps swipes and indicator selection in step; the bound listener
        // follows whichever navigator the indicator currently holds.
        if (mBoundPager != mVpSearchResult) {
            ViewPagerHelper.bind(magicIndicator, mVpSearchResult);
            mBoundPager = mVpSearchResult;
        }
    }

    public void clearSearchResult() {
    }
}
