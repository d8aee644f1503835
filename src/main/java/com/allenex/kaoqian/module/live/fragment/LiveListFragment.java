/*
 * Builds a tabbed pager with one page per subject, taken from the static subject list on
 * LiveMainActivity. Each subject yields a StageListFragment and a tab title, which is the alias
 * name when it is non-empty and the name otherwise. LiveListAdapter serves the fragments to the
 * ViewPager, and a MagicIndicator with a CommonNavigator shows the titles. Tapping a title
 * switches the page, and ViewPagerHelper keeps the indicator and pager in step. onViewCreated must
 * run initView before initDatas, because initDatas needs the pager and indicator views.
 */
package com.allenex.kaoqian.module.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.live.LiveMainActivity;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.adapter.LiveListAdapter;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class LiveListFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private List<SubjectListBean.Subject> subjects;
    private ViewPager mViewPager;
    String examId;
    private List<String> mDataList = new ArrayList<>();
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private LiveListAdapter liveListAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();

    public static LiveListFragment newInstance(String examId) {
        LiveListFragment contentFragment = new LiveListFragment();
        Bundle args = new Bundle();
        args.putString("examId", examId);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_list_activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initDatas();
    }

    private void initView(View root) {
        // examId comes from the arguments that newInstance sets, and it is passed to every subject
        // page.
        examId = getArguments().getString("examId");
        mViewPager = root.findViewById(R.id.livelist_vp);
        mViewPager.addOnPageChangeListener(this);
        magicIndicator = root.findViewById(R.id.livelist_indicator);
    }

    /**
     * Both lists are cleared first, so calling this again rebuilds the pages instead of appending
     * duplicates. With a null or empty subject list the lists are emptied, and the adapter and
     * indicator are not rebuilt.
     */
    public void initDatas() {
        subjects = LiveMainActivity.subjects;
        mDataList.clear();
        fragments.clear();
        if (!ObjectUtils.isEmpty(subjects)) {
            for (int i = 0; i < subjects.size(); i++) {
                SubjectListBean.Subject subjectItem = subjects.get(i);
                // fragments and mDataList grow in the same loop, so they stay index-aligned and
                // tab i opens page i. The position i is passed along with the exam and subject
                // ids.
                fragments.add(StageListFragment.newInstance(examId, subjectItem.getId(), i));
                mDataList.add(TextUtils.isEmpty(subjectItem.getAliasName()) ? subjectItem.getName() : subjectItem.getAliasName());
            }
            liveListAdapter = new LiveListAdapter(getChildFragmentManager(), fragments);
            // A limit equal to the page count keeps every subject page in memory. For example, 4
            // subjects give a limit of 4, so swiping between them does not recreate pages.
            mViewPager.setOffscreenPageLimit(mDataList.size());
            mViewPager.setAdapter(liveListAdapter);
            initMagicIndicator();
        }
    }


    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list reports zero tabs instead of throwing.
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
                        // index is captured as final per title, so each tab jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Restores the highlight to the last page recorded by onPageSelected. On the first build
        // this is 0.
        magicIndicator.onPageSelected(pageSelected);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Written only by onPageSelected and read when the indicator is rebuilt. It defaults to 0.
     */
    private int pageSelected;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageSelected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
