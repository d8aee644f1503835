/*
 * Shows learning records as a swipeable pager with one LiveRecordFragment per subject of the exam
 * given in the "examId" extra, and a tab indicator above it. The presenter's creation calls
 * initData, which requests the subjects when online. subjectList builds one fragment and one title
 * per subject in the same order, sets the pager adapter and then binds the indicator.
 * onPageSelected keeps pageSelected current, and that value seeds the indicator's selection when
 * the indicator is built.
 */
package com.allenex.kaoqian.module.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.live.adapter.LiveListAdapter;
import com.allenex.kaoqian.module.live.fragment.LiveRecordFragment;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class LiveRecordActivity extends BaseMvpActivity<LiveRecordPresenter> implements LiveRecordView, ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Tab titles; the title at index i belongs to the fragment at index i in fragments.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private LiveListAdapter liveListAdapter;
    /**
     * Last page index reported by onPageSelected; it starts at 0, the first page.
     */
    private int pageSelected;

    String examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getToolbar().setTitleText("学习记录");
        // Read from the extra that the main live screen puts in the bundle when it opens this one.
        examId = getIntent().getStringExtra("examId");
        mViewPager = (ViewPager) findViewById(R.id.livelist_vp);
        mViewPager.addOnPageChangeListener(this);
        magicIndicator = (MagicIndicator) findViewById(R.id.livelist_indicator);
    }

    @Override
    public void initData() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getSubjects(examId);
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public void subjectList(List<SubjectListBean.Subject> subjectList) {
        if(!ObjectUtils.isEmpty(subjectList)){
            for (int i = 0; i < subjectList.size(); i++) {
                SubjectListBean.Subject subject = subjectList.get(i);
                // Each fragment gets the exam id, its subject id and its position in the list.
                fragments.add(LiveRecordFragment.newInstance(examId,subject.getId(),i));
                // Uses the alias when it has text and falls back to the name otherwise; for
                // example, an empty alias with name "X" gives the title "X".
                mDataList.add(TextUtils.isEmpty(subject.getAliasName())?subject.getName():subject.getAliasName());
            }
            liveListAdapter = new LiveListAdapter(getSupportFragmentManager(),fragments);
            // Setting the limit to the page count keeps every subject page alive, so swiping back
            // does not rebuild it.
            mViewPager.setOffscreenPageLimit(mDataList.size());
            mViewPager.setAdapter(liveListAdapter);
            initMagicIndicator();
        }else{
            // An empty subject list is shown as the no-permission hint in the error state.
            showError(getResources().getString(R.string.no_permission_view_hint));
        }
    }


    @Override
    protected LiveRecordPresenter createPresenter() {
        return new LiveRecordPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.listlist_status;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_list_activity;
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the list is null, so the navigator then shows no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView textPagerTitleView = new TextPagerTitleView(context);
                textPagerTitleView.setText(mDataList.get(index));
                textPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to that tab's index; the bound indicator
                        // follows the pager.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return textPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Marks the stored page as selected before binding, so the indicator starts in step with
        // the pager.
        magicIndicator.onPageSelected(pageSelected);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void onRetryClick() {
        // Repeats the initData logic: it requests the subjects when online and shows the
        // no-network state otherwise.
        if (NetworkUtils.isConnected()) {
            getPresenter().getSubjects(examId);
        } else {
            showNoNetwork("");
        }
    }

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
